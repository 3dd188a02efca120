/*
 * Forwards a java.util.function.Function call to one of several bodies, chosen by a byte fixed in
 * the constructor. Each branch receives the wrapped Function1 together with the apply argument.
 * Case 0 invokes it directly, and every other branch first casts it to a specific type and passes
 * it to a helper on another class. Both fields are final, so an instance keeps the same behaviour
 * for its whole life.
 */
package com.brabevio.adblockvip.app.data.repository;

import androidx.credentials.provider.PendingIntentHandler;
import androidx.credentials.provider.PendingIntentHandler$Api34Impl$Companion$$ExternalSyntheticLambda0;
import androidx.credentials.provider.utils.BeginCreateCredentialUtil;
import androidx.credentials.provider.utils.BeginGetCredentialUtil;
import androidx.credentials.provider.utils.BeginGetCredentialUtil$Companion$$ExternalSyntheticLambda23;
import androidx.navigation.NavController$$ExternalSyntheticLambda1;
import java.util.function.Function;
import kotlin.jvm.functions.Function1;

/**
 * Adapts a Kotlin {@link Function1} to a {@link Function}; the class id selects which
 * wrapped lambda body is invoked.
 */
public final class AdBlockRepository$$ExternalSyntheticLambda1 implements Function {
    /**
     * Selector set once in the constructor. Values 0 to 9 pick their own case, and any other byte,
     * negative ones included, goes to the default branch.
     */
    public final byte $r8$classId;
    /**
     * The wrapped function, fixed at construction and passed to whichever body the selector picks.
     */
    public final Function1 f$0;

    /**
     * The function comes first and the selector byte second, which is the reverse of the field
     * order.
     */
    public AdBlockRepository$$ExternalSyntheticLambda1(Function1 function1, byte b) {
        this.$r8$classId = b;
        this.f$0 = function1;
    }

    @Override
    public final Object apply(Object obj) {
        // For example, an instance built with id 7 casts f$0 to
        // BeginGetCredentialUtil$Companion$$ExternalSyntheticLambda23 before delegating, while an
        // instance built with id 12 lands in default.
        switch (this.$r8$classId) {
            case 0:
                // This branch invokes f$0 uncast (the dashboard computeIfAbsent lambda), so any Function1 works here.
                return this.f$0.invoke(obj);
            // From here on, each branch casts f$0. A Function1 of another type paired with one of
            // these ids throws ClassCastException when apply runs, not when the object is built.
            case 1:
                return ((PendingIntentHandler.Api34Impl.Companion) null)
                        .$r8$lambda$d0iXpVvwxUlNOCIwTE__6MZN264((PendingIntentHandler$Api34Impl$Companion$$ExternalSyntheticLambda0) this.f$0, obj);
            case 2:
                return BeginCreateCredentialUtil.Companion.$r8$lambda$031IrIpGz4r0ieaLJYx1kOMJiW4((BeginGetCredentialUtil$Companion$$ExternalSyntheticLambda23) this.f$0, obj);
            case 3:
                return BeginCreateCredentialUtil.Companion.$r8$lambda$HAtFGQwjsi82Hp1azgon0LOf5zM((NavController$$ExternalSyntheticLambda1) this.f$0, obj);
            case 4:
                return BeginGetCredentialUtil.Companion.$r8$lambda$Bl3Q53_7vDOVTziR1r4ocOdL2kc((NavController$$ExternalSyntheticLambda1) this.f$0, obj);
            case 5:
                return BeginGetCredentialUtil.Companion.$r8$lambda$9OVo2EfEm41mGAOxFYvCG0b__rE((BeginGetCredentialUtil$Companion$$ExternalSyntheticLambda23) this.f$0, obj);
            case 6:
                return BeginGetCredentialUtil.Companion.$r8$lambda$uRs_51E5ToXxCDVUD3aSh9oJ4b8((NavController$$ExternalSyntheticLambda1) this.f$0, obj);
            case 7:
                return BeginGetCredentialUtil.Companion.$r8$lambda$s_2ZUDjmXnu0BwHI7uMP_vJ7REg((BeginGetCredentialUtil$Companion$$ExternalSyntheticLambda23) this.f$0, obj);
            case 8:
                return BeginGetCredentialUtil.Companion.$r8$lambda$RbU9swJlF9R_sfCh1sOkGeyR5Yw((NavController$$ExternalSyntheticLambda1) this.f$0, obj);
            case 9:
                return BeginGetCredentialUtil.Companion.$r8$lambda$KZM1sdj2lysLt_BpOjdrRdan__A((BeginGetCredentialUtil$Companion$$ExternalSyntheticLambda23) this.f$0, obj);
            // Catch-all for every id not listed, so out-of-range selectors are routed here instead
            // of throwing at the switch.
            default:
                return BeginGetCredentialUtil.Companion.$r8$lambda$7_hA9ZgUg2RQK_Ka_V4eOEGc7dk((NavController$$ExternalSyntheticLambda1) this.f$0, obj);
        }
    }
}
