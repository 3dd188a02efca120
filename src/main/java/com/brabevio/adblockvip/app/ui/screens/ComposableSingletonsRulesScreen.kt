/*
 * Builds two Compose fragments for the rules screen: a centered header saying the denylist needs a
 * paid plan and pointing to the allowlist, and a small caption with spacers that states the list
 * order and data source. Text goes through tr, which takes an Arabic and an English string. Every
 * line passes both.
 */
package com.brabevio.adblockvip.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Block

import com.brabevio.adblockvip.app.ui.components.GoldDivider
import com.brabevio.adblockvip.app.ui.i18n.tr

@Composable
private fun premiumRulesHeader() {
    // The column fills the width with 24dp padding on every side, spaces its children 10dp apart
    // and centers them horizontally.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The 36dp error-tinted icon has a null content description, so accessibility services
        // treat it as decorative.
        Icon(
            imageVector = Icons.Filled.Block,
            contentDescription = null,
            modifier = Modifier.size(36.dp),
            tint = MaterialTheme.colorScheme.error,
        )
        Text(
            tr("قائمة الحظر ميزة مدفوعة", "Denylist is a premium feature"),
            style = MaterialTheme.typography.titleLarge,
            fontWeight = FontWeight.ExtraBold,
            color = MaterialTheme.colorScheme.onSurface,
        )
        // These body lines go through tr like the title, so they follow the selected language.
        Text(
            tr(
                "قوائم الحظر المخصصة متاحة في خطط الاحتراف والأعمال. رق\u0650\u0651 خطتك لإلغاء القيود عن هذه القائمة.",
                "Custom denylists are available on Pro and Business plans. Upgrade your plan to unlock this list.",
            ),
            style = MaterialTheme.typography.bodyMedium,
            fontWeight = FontWeight.SemiBold,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        GoldDivider()
        Text(
            tr(
                "قائمة السماح متاحة لكل الخطط — بد\u0651ل إليها لإضافة نطاقات ت\u064fسمح دائم\u064bا على هذه الشبكة.",
                "The allowlist is available on all plans — switch to it to add domains that are always allowed on this network.",
            ),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}

@Composable
private fun newestRulesHint(scope: LazyItemScope) {
    // These spacers add to the text's own 6dp vertical padding, giving 12dp above the caption and
    // 20dp below it.
    Spacer(Modifier.height(6.dp))
    Text(
        tr(
            "القواعد الأحدث أول\u064bا — مصدر البيانات: استعلامات DNS على هذه الشبكة.",
            "Newest rules first — Source: DNS queries on this network.",
        ),
        modifier = Modifier.padding(vertical = 6.dp),
        style = MaterialTheme.typography.labelSmall,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        fontWeight = FontWeight.Medium,
    )
    Spacer(Modifier.height(14.dp))
}
