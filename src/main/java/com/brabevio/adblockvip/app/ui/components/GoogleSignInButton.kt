/*
 * Draws a theme-aware Google sign-in button in Compose. GoogleSignInButton reads isDarkPremium
 * from the current color scheme and takes its border, fill and text colors either from that scheme
 * or from a fixed light palette. A centered row holds a 20dp logo or spinner, a 10dp gap and a
 * label, inside a 50dp full-width rounded box. Loading swaps both the icon and the label and
 * blocks clicks, while enabled=false also dims the row.
 */
package com.brabevio.adblockvip.app.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.brabevio.adblockvip.app.R
import com.brabevio.adblockvip.app.ui.i18n.tr
import com.brabevio.adblockvip.app.ui.theme.isDarkPremium

// Google brand colors.
private val GoogleBlue = Color(0xFF4285F4)
private val GoogleRed = Color(0xFFEA4335)
private val GoogleYellow = Color(0xFFFBBC05)
private val GoogleGreen = Color(0xFF34A853)

// The multicolor Google "G" mark, rendered from the bundled res/drawable/ic_google_g_logo.
@Composable
fun GoogleLogo(modifier: Modifier = Modifier) {
    // A null content description leaves the mark decorative, so the label beside it carries the
    // meaning.
    Image(
        painter = painterResource(R.drawable.ic_google_g_logo),
        contentDescription = null,
        modifier = modifier,
    )
}

// Theme-aware 'Continue with Google' button; clip and border use the app's control radius.
// While `isLoading`, a spinner replaces the logo and the button ignores clicks.
@Composable
fun GoogleSignInButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    text: String = tr("المتابعة بحساب جوجل", "Continue with Google"),
    enabled: Boolean = true,
    isLoading: Boolean = false,
) {
    // When this is false, the fixed white surface, blue border and dark grey text are used
    // regardless of the scheme.
    val darkPremium = isDarkPremium(MaterialTheme.colorScheme)
    val shape = RoundedCornerShape(ControlRadius)
    val borderColor = if (darkPremium) MaterialTheme.colorScheme.outline else GoogleBlue.copy(alpha = 0.55f)
    val surface = if (darkPremium) MaterialTheme.colorScheme.surface else Color.White
    val textColor = if (darkPremium) MaterialTheme.colorScheme.onSurface else Color(0xFF202124)
    // Clip comes before background so the fill keeps the rounded corners. Alpha comes after
    // background and border, so only the row content fades to 0.45. With indication null there is
    // no ripple, and the remembered interaction source stays the same across recompositions.
    // Clicks need enabled true and isLoading false.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(50.dp)
            .clip(shape)
            .background(surface)
            .border(BorderStroke(1.5.dp, borderColor), shape)
            .alpha(if (enabled) 1.0f else 0.45f)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                enabled = enabled && !isLoading,
                onClick = onClick,
            ),
        contentAlignment = Alignment.Center,
    ) {
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The spinner and the logo are both 20dp, so the label stays in place when the state
            // changes.
            if (isLoading) {
                CircularProgressIndicator(
                    modifier = Modifier.size(20.dp),
                    color = GoogleBlue,
                    strokeWidth = 2.dp,
                )
            } else {
                GoogleLogo(Modifier.size(20.dp))
            }
            Spacer(Modifier.width(10.dp))
            // While loading, this fixed text replaces whatever text the caller passed in. tr is
            // given Arabic and English versions.
            val label = if (isLoading) {
                tr("جارٍ الدخول…", "Signing in…")
            } else {
                text
            }
            Text(
                text = label,
                color = textColor,
                style = MaterialTheme.typography.titleSmall,
            )
        }
    }
}
