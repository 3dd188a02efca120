/*
 * Runs once as a coroutine body and redirects between the "login" and "dashboard" routes, based on
 * a captured login flag and the current route. A logged-in user on "login" is sent to "dashboard",
 * and "login" is popped off the back stack. A logged-out user on any other non-exempt route is
 * sent to "login", popping up to destination id 0 inclusively. Each navigation passes an
 * AdBlockNavHostKtExternalSyntheticLambda14 with id 1 or 2. That lambda calls back into the public
 * static option wrappers here. create copies the captured values into a fresh instance, and invoke
 * then runs it.
 */
package com.brabevio.adblockvip.app.ui.navigation;

import androidx.navigation.NavHostController;
import androidx.navigation.NavOptionsBuilder;
import androidx.navigation.PopUpToBuilder;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

// Redirects between the login screen and the dashboard depending on the login state.
final class AdBlockNavHostKtAdBlockNavHost11 extends SuspendLambda implements Function2 {
    /**
     * Coroutine state. Nothing here ever changes it, so a fresh instance always has 0, and any
     * other value makes invokeSuspend throw.
     */
    int label;
    final boolean $isLoggedIn;
    final String $route;
    final NavHostController $navController;

    /**
     * Used for the redirect to "login", through id 2 in AdBlockNavHostKtExternalSyntheticLambda14.
     */
    public static Unit loginNavOptions(NavOptionsBuilder navOptionsBuilder) {
        return invokeSuspend$lambda$1(navOptionsBuilder);
    }

    /**
     * Used for the redirect to "dashboard", through id 1 in
     * AdBlockNavHostKtExternalSyntheticLambda14.
     */
    public static Unit dashboardNavOptions(NavOptionsBuilder navOptionsBuilder) {
        return invokeSuspend$lambda$0(navOptionsBuilder);
    }

    public AdBlockNavHostKtAdBlockNavHost11(boolean z, String str, NavHostController navHostController,
            Continuation<? super AdBlockNavHostKtAdBlockNavHost11> continuation) {
        super(2, (Continuation) continuation);
        this.$isLoggedIn = z;
        this.$route = str;
        this.$navController = navHostController;
    }

    private static final Unit invokeSuspend$lambda$0(NavOptionsBuilder navOptionsBuilder) {
        // Inclusive pop removes "login" itself, so pressing back from the dashboard does not
        // return to the login screen.
        navOptionsBuilder.popUpTo("login", AdBlockNavHostKtAdBlockNavHost11::invokeSuspend$lambda$0$0);
        // If the target is already on top of the stack, it is reused rather than stacked a second
        // time.
        navOptionsBuilder.setLaunchSingleTop(true);
        return Unit.INSTANCE;
    }

    private static final Unit invokeSuspend$lambda$0$0(PopUpToBuilder builder) {
        builder.setInclusive(true);
        return Unit.INSTANCE;
    }

    private static final Unit invokeSuspend$lambda$1(NavOptionsBuilder navOptionsBuilder) {
        // Pops to destination id 0, including it.
        navOptionsBuilder.popUpTo(0, AdBlockNavHostKtAdBlockNavHost11::invokeSuspend$lambda$1$0);
        navOptionsBuilder.setLaunchSingleTop(true);
        return Unit.INSTANCE;
    }

    private static final Unit invokeSuspend$lambda$1$0(PopUpToBuilder builder) {
        builder.setInclusive(true);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // The value argument is ignored, and only the three captured fields carry over into the
        // new instance.
        return new AdBlockNavHostKtAdBlockNavHost11(this.$isLoggedIn, this.$route, this.$navController,
                (Continuation) continuation);
    }

    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return ((AdBlockNavHostKtAdBlockNavHost11) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        if (this.label == 0) {
            // If the incoming result holds a failure, it is rethrown before any navigation
            // happens.
            ResultKt.throwOnFailure(result);
            // Example: isLoggedIn true with route "login" goes to "dashboard". isLoggedIn true
            // with any other route, or a null route, does nothing.
            if (this.$isLoggedIn && Intrinsics.areEqual(this.$route, "login")) {
                this.$navController.navigate("dashboard", new AdBlockNavHostKtExternalSyntheticLambda14((byte) 1));
            } else if (!this.$isLoggedIn) {
                String str2 = this.$route;
                // A null route, "login", "register" and "guest_protect" are exempt. This lets a
                // logged-out user reach registration and guest protection, and stops the redirect
                // from looping on the login screen.
                if (str2 != null && !Intrinsics.areEqual(str2, "login") && !Intrinsics.areEqual(this.$route, "register")
                        && !Intrinsics.areEqual(this.$route, "guest_protect")) {
                    // Example: logged out on "dashboard" navigates to "login".
                    this.$navController.navigate("login", new AdBlockNavHostKtExternalSyntheticLambda14((byte) 2));
                }
            }
            // Completes without suspending in every branch.
            return Unit.INSTANCE;
        }
        throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // Untyped bridge for Function2. Arguments of the wrong type throw ClassCastException at
        // the casts.
        return invoke((CoroutineScope) p1, (Continuation) p2);
    }
}
