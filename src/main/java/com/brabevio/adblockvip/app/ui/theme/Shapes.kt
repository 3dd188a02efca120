package com.brabevio.adblockvip.app.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Shapes
import androidx.compose.ui.unit.dp

/** Material3 shape scale in dp: extraSmall 10, small 14, medium 18, large 24, extraLarge 28. */
val AdBlockVipShapes = Shapes(
    extraSmall = RoundedCornerShape(10.dp),
    small = RoundedCornerShape(14.dp),
    medium = RoundedCornerShape(18.dp),
    large = RoundedCornerShape(24.dp),
    extraLarge = RoundedCornerShape(28.dp),
)

/** Fully rounded pill; independent of the scale above. */
val PillShape = RoundedCornerShape(percent = 50)
