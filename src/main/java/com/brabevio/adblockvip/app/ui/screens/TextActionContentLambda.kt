/*
 * Stores the arguments for one of three composable content functions and replays them when invoked
 * with a composer and an Int. Each constructor fixes classId to 0, 1 or 2 and fills shared fields.
 * invoke reads classId to cast the fields back and pass them in the target's own parameter order.
 */
package com.brabevio.adblockvip.app.ui.screens

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.brabevio.adblockvip.app.ui.components.dashboardActionContent
import com.brabevio.adblockvip.app.ui.components.googleSignInButtonContent

// Calls one of several composable bodies, chosen by classId; each constructor
// takes the captured values in the order its target expects them.
class TextActionContentLambda : Function2<Any?, Any?, Any?> {
    /**
     * Set only by the constructor used: 0 for the two-String form, 1 and 2 for the two Modifier
     * forms.
     */
    val classId: Byte
    val text: String
    /**
     * Holds a String when classId is 0 and a Modifier otherwise; the cast in invoke relies on this
     * pairing.
     */
    val textOrModifier: Any
    val firstFlag: Boolean
    val secondFlag: Boolean
    val action: Function0<*>
    /**
     * changed and defaults are forwarded unchanged as the sixth and seventh arguments of every
     * target.
     */
    val changed: Int
    val defaults: Int

    constructor(
        str: String,
        str2: String,
        z: Boolean,
        z2: Boolean,
        function0: Function0<*>,
        i: Int,
        i2: Int
    ) {
        classId = 0.toByte()
        this.text = str
        this.textOrModifier = str2
        this.firstFlag = z
        this.secondFlag = z2
        this.action = function0
        this.changed = i
        this.defaults = i2
    }

    /**
     * The three constructors differ in parameter types and order, so the argument types at the
     * call site alone pick the constructor and thus classId.
     */
    constructor(
        z: Boolean,
        function0: Function0<*>,
        modifier: Modifier,
        z2: Boolean,
        str: String,
        i: Int,
        i2: Int
    ) {
        classId = 1.toByte()
        this.firstFlag = z
        this.action = function0
        this.textOrModifier = modifier
        this.secondFlag = z2
        this.text = str
        this.changed = i
        this.defaults = i2
    }

    /**
     * Stores the same field types as the second constructor; only classId 2 routes to
     * googleSignInButtonContent instead of dashboardActionContent.
     */
    constructor(
        function0: Function0<*>,
        modifier: Modifier,
        str: String,
        z: Boolean,
        z2: Boolean,
        i: Int,
        i2: Int
    ) {
        classId = 2.toByte()
        this.action = function0
        this.textOrModifier = modifier
        this.text = str
        this.firstFlag = z
        this.secondFlag = z2
        this.changed = i
        this.defaults = i2
    }

    /**
     * Any classId other than 0 or 1 reaches googleSignInButtonContent; the casts throw
     * ClassCastException on a non-Composer or non-Int argument.
     */
    override fun invoke(obj: Any?, obj2: Any?): Any {
        return when (classId.toInt()) {
            0 -> protectionActionContent(
                this.text,
                this.textOrModifier as String,
                this.firstFlag,
                this.secondFlag,
                this.action,
                this.changed,
                this.defaults,
                obj as Composer,
                (obj2 as Int).toInt()
            )

            1 -> dashboardActionContent(
                this.action,
                this.textOrModifier as Modifier,
                this.text,
                this.firstFlag,
                this.secondFlag,
                this.changed,
                this.defaults,
                obj as Composer,
                (obj2 as Int).toInt()
            )

            else -> googleSignInButtonContent(
                this.action,
                this.textOrModifier as Modifier,
                this.text,
                this.firstFlag,
                this.secondFlag,
                this.changed,
                this.defaults,
                obj as Composer,
                (obj2 as Int).toInt()
            )
        }
    }
}
