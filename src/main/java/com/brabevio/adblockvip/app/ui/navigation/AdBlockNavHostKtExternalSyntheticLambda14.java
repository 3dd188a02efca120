/*
 * One Function1 class that stands for 28 one-argument functions, chosen by the byte $id. They
 * cover argument builders, navigation option builders, transition specs and Integer offset
 * functions. Ids 1 and 2 call back into AdBlockNavHostKtAdBlockNavHost11 for the dashboard and
 * login redirect options. Id 26 and the default branch go to PremiumBottomBarKt, and every other
 * id goes to AdBlockNavHostKt. Callers must pair each id with the argument type its branch casts
 * to.
 */
package com.brabevio.adblockvip.app.ui.navigation;

import androidx.compose.animation.AnimatedContentTransitionScope;
import androidx.navigation.NavArgumentBuilder;
import androidx.navigation.NavOptionsBuilder;

import kotlin.jvm.functions.Function1;

public final class AdBlockNavHostKtExternalSyntheticLambda14 implements Function1 {
    /**
     * Values 0 to 26 select named branches. Any other byte goes to the default branch.
     */
    public final byte $id;

    public AdBlockNavHostKtExternalSyntheticLambda14(byte b) {
        this.$id = b;
    }

    // Dispatches to the navigation argument, option, transition or offset lambda selected by $id.
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p0) {
        // Each branch casts p0 to its own type, so a mismatched id and argument throws
        // ClassCastException. Integer branches pass the boxed value on without unboxing it here.
        switch (this.$id) {
            case 0:
                return AdBlockNavHostKt.NavHost$lambda$52$lambda$23$lambda$22$lambda$20$lambda$19((NavArgumentBuilder) p0);
            case 1:
                // Id 1 is the options passed when AdBlockNavHostKtAdBlockNavHost11 redirects a
                // logged-in user to "dashboard".
                return AdBlockNavHostKtAdBlockNavHost11.dashboardNavOptions((NavOptionsBuilder) p0);
            case 2:
                // Id 2 is the options passed when AdBlockNavHostKtAdBlockNavHost11 redirects a
                // logged-out user to "login".
                return AdBlockNavHostKtAdBlockNavHost11.loginNavOptions((NavOptionsBuilder) p0);
            case 3:
                return AdBlockNavHostKt.NavGraph$lambda$10$lambda$9$lambda$7$lambda$5$lambda$4((NavArgumentBuilder) p0);
            case 4:
                return AdBlockNavHostKt.NavHost$lambda$52$lambda$25$lambda$24$lambda$2$lambda$1((NavArgumentBuilder) p0);
            case 5:
                return AdBlockNavHostKt.NavHost$lambda$52$lambda$25$lambda$24$lambda$9$lambda$8((NavArgumentBuilder) p0);
            case 6:
                return AdBlockNavHostKt.AdBlockNavHost$lambda$19$lambda$18((AnimatedContentTransitionScope) p0);
            case 7:
                return AdBlockNavHostKt.AdBlockNavHost$lambda$7$lambda$6((AnimatedContentTransitionScope) p0);
            case 8:
                return AdBlockNavHostKt.AdBlockNavHost$lambda$15$lambda$14((AnimatedContentTransitionScope) p0);
            case 9:
                return AdBlockNavHostKt.AdBlockNavHost$lambda$11$lambda$10((AnimatedContentTransitionScope) p0);
            case 10:
                return AdBlockNavHostKt.AdBlockNavHost$lambda$13$lambda$12((Integer) p0);
            case 11:
                return AdBlockNavHostKt.AdBlockNavHost$lambda$15$lambda$14$lambda$13((Integer) p0);
            case 12:
                return AdBlockNavHostKt.AdBlockNavHost$lambda$11$lambda$10$lambda$9((Integer) p0);
            case 13:
                return AdBlockNavHostKt.AdBlockNavHost$lambda$19$lambda$18$lambda$17((Integer) p0);
            case 14:
                return AdBlockNavHostKt.AdBlockNavHost$lambda$7$lambda$6$lambda$5((Integer) p0);
            case 15:
                return AdBlockNavHostKt.AdBlockNavHost$lambda$11$lambda$10$lambda$7((Integer) p0);
            case 16:
                // Ids 16, 22, 23 and 25 are the NavOptionsBuilder branches that go to
                // AdBlockNavHostKt rather than to AdBlockNavHostKtAdBlockNavHost11.
                return AdBlockNavHostKt.AdBlockNavHost$lambda$52((NavOptionsBuilder) p0);
            case 17:
                return AdBlockNavHostKt.AdBlockNavHost$lambda$15$lambda$14$lambda$11((Integer) p0);
            case 18:
                return AdBlockNavHostKt.AdBlockNavHost$lambda$7$lambda$6$lambda$3((AnimatedContentTransitionScope) p0);
            case 19:
                return AdBlockNavHostKt.AdBlockNavHost$lambda$19$lambda$18$lambda$15((AnimatedContentTransitionScope) p0);
            case 20:
                return AdBlockNavHostKt.AdBlockNavHost$lambda$15$lambda$14$lambda$9((AnimatedContentTransitionScope) p0);
            case 21:
                return AdBlockNavHostKt.AdBlockNavHost$lambda$11$lambda$10$lambda$5((AnimatedContentTransitionScope) p0);
            case 22:
                return AdBlockNavHostKt.AdBlockNavHost$lambda$54((NavOptionsBuilder) p0);
            case 23:
                return AdBlockNavHostKt.AdBlockNavHost$lambda$56((NavOptionsBuilder) p0);
            case 24:
                return AdBlockNavHostKt.AdBlockNavHost$lambda$15$lambda$14$lambda$7((Integer) p0);
            case 25:
                return AdBlockNavHostKt.AdBlockNavHost$lambda$66((NavOptionsBuilder) p0);
            case 26:
                // Id 26 is one of the two branches that leave this package's nav host code for
                // PremiumBottomBarKt.
                return PremiumBottomBarKt.PremiumBottomBar$lambda$0((Integer) p0);
            // Covers id 27 and any byte outside 0 to 26.
            default:
                return PremiumBottomBarKt.PremiumBottomBar$lambda$1((Integer) p0);
        }
    }
}
