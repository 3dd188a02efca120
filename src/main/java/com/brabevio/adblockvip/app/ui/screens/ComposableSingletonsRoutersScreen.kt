/*
 * Holds ready-made composable lambdas for the routers screen: button bodies, dialog titles and
 * icons, text-field labels and placeholders, and vertical spacers for lazy lists. Each entry is a
 * val of an object, so it is built once on first access to the object and the same instance is
 * handed out every time it is read. There is no shared state and no required call order; each
 * lambda only needs to be invoked from a composition. Every Text passes an Arabic and an English
 * string to tr.
 */
package com.brabevio.adblockvip.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.SwapHoriz
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.brabevio.adblockvip.app.ui.i18n.tr

// Static composable pieces (labels, icons, spacers) shared by the routers screen.
internal object ComposableSingletonsRoutersScreenKt {
    /**
     * The RowScope receiver matches the content slot of Material3 buttons, so entries typed this
     * way serve as button bodies. This one reads Confirm Update and goes with the Warning icon and
     * the Update Router IP title below.
     */
    internal val `lambda_-1136713943`: @Composable RowScope.() -> Unit = {
        Text(tr("تأكيد التحديث", "Confirm Update"))
    }
    /**
     * Cancel appears in several entries with identical text. Each is still a separate instance, so
     * changing the wording means editing every one of them.
     */
    internal val `lambda_-1857633365`: @Composable RowScope.() -> Unit = {
        Text(tr("إلغاء", "Cancel"))
    }
    /**
     * With a null content description, screen readers skip the icon, so the title text next to it
     * has to carry the meaning.
     */
    internal val lambda_2064226607: @Composable () -> Unit = {
        Icon(Icons.Filled.Warning, contentDescription = null, tint = MaterialTheme.colorScheme.primary)
    }
    internal val lambda_1703766896: @Composable () -> Unit = {
        Text(tr("تحديث عنوان IP للراوتر", "Update Router IP"), fontWeight = FontWeight.Bold)
    }
    internal val lambda_1645850807: @Composable () -> Unit = {
        Text(tr("إنشاء شبكة جديدة", "Create New Network"), fontWeight = FontWeight.Bold)
    }
    internal val `lambda_-1695780194`: @Composable RowScope.() -> Unit = {
        Text(tr("إنشاء", "Create"))
    }
    internal val lambda_874578780: @Composable RowScope.() -> Unit = {
        Text(tr("إلغاء", "Cancel"))
    }
    internal val `lambda_-1489855673`: @Composable () -> Unit = {
        Text(tr("اسم الشبكة", "Network Name"))
    }
    internal val `lambda_-987240308`: @Composable RowScope.() -> Unit = {
        Text(tr("حذف الشبكة", "Delete Network"))
    }
    internal val `lambda_-573428067`: @Composable RowScope.() -> Unit = {
        Text(tr("إلغاء", "Cancel"))
    }
    internal val lambda_1060148121: @Composable () -> Unit = {
        Icon(Icons.Filled.Delete, contentDescription = null, tint = MaterialTheme.colorScheme.error)
    }
    /**
     * bodyMedium keeps this warning at body size. The text only describes the cascading delete;
     * nothing here removes any data.
     */
    internal val `lambda_-664460201`: @Composable () -> Unit = {
        Text(
            tr(
                "هل أنت متأكد من حذف هذه الشبكة؟ سيتم حذف جميع الراوترات والأجهزة والقواعد المرتبطة بها نهائياً.",
                "Are you sure you want to delete this network? All associated routers, devices, and rules will be permanently deleted."
            ),
            style = MaterialTheme.typography.bodyMedium
        )
    }
    /**
     * The 18.dp size suits an inline action. Unlike the dialog icons, it has a translated content
     * description, so it is announced when it stands alone.
     */
    internal val `lambda_-1126418288`: @Composable () -> Unit = {
        Icon(
            Icons.Filled.Add,
            contentDescription = tr("إنشاء شبكة جديدة", "Create New Network"),
            modifier = Modifier.size(18.dp),
            tint = MaterialTheme.colorScheme.primary
        )
    }
    /**
     * Uses the error color to mark a destructive action, like the Delete icon above, but at the
     * smaller inline size.
     */
    internal val lambda_1244107499: @Composable () -> Unit = {
        Icon(
            Icons.Filled.Delete,
            contentDescription = tr("حذف هذه الشبكة", "Delete this network"),
            modifier = Modifier.size(18.dp),
            tint = MaterialTheme.colorScheme.error
        )
    }
    internal val `lambda_-1136507361`: @Composable RowScope.() -> Unit = {
        Text(tr("إلغاء", "Cancel"))
    }
    /**
     * SwapHoriz with the primary tint serves as the decorative icon for moving a router between
     * networks.
     */
    internal val `lambda_-1471538141`: @Composable () -> Unit = {
        Icon(Icons.Filled.SwapHoriz, contentDescription = null, tint = MaterialTheme.colorScheme.primary)
    }
    internal val lambda_1415908985: @Composable () -> Unit = {
        Text(tr("اسم الراوتر", "Router Name"))
    }
    internal val lambda_1540103541: @Composable () -> Unit = {
        Text(tr("حذف الراوتر", "Delete Router"))
    }
    /**
     * The LazyItemScope receiver fits a lazy list item slot. Together with the next two entries it
     * gives gaps of 4, 14 and 24 dp.
     */
    internal val lambda_1347693162: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(4.dp))
    }
    internal val lambda_567636898: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(14.dp))
    }
    internal val lambda_669006884: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(24.dp))
    }
    /**
     * labelSmall keeps this plan notice smaller than the button and body text around it.
     */
    internal val `lambda_-511201654`: @Composable RowScope.() -> Unit = {
        Text(
            tr("التحكم الفردي بالأجهزة متاح في الباقة الاحترافية والأعمال", "Per-device control is available in Pro and Business plans"),
            style = MaterialTheme.typography.labelSmall
        )
    }
    /**
     * The row lays out the 16.dp icon, then a 6.dp gap, so the text starts 22.dp after the row's
     * content edge.
     */
    internal val `lambda_-1659915789`: @Composable RowScope.() -> Unit = {
        Icon(Icons.Filled.ContentCopy, contentDescription = null, modifier = Modifier.size(16.dp))
        Spacer(Modifier.width(6.dp))
        Text(tr("نسخ الأمر", "Copy Command"))
    }
    internal val lambda_847181685: @Composable RowScope.() -> Unit = {
        Text(tr("لاحقًا", "Later"))
    }
    /**
     * Follows the same 16 + 6 dp pattern as the Copy Command entry, but the onSurfaceVariant tint
     * mutes the icon for this secondary download option.
     */
    internal val lambda_1965825280: @Composable RowScope.() -> Unit = {
        Icon(
            Icons.Filled.Download,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
        Spacer(Modifier.width(6.dp))
        Text(tr("أو نزّل ملف التركيب (adblock-vip-router.sh)", "Or download setup script (adblock-vip-router.sh)"))
    }
    internal val lambda_2135965162: @Composable RowScope.() -> Unit = {
        Text(tr("تم", "Done"))
    }
    /**
     * The example domain is part of the label string itself, so it changes only when the
     * translation does.
     */
    internal val lambda_297357492: @Composable () -> Unit = {
        Text(tr("نطاق No-IP الخارجي (مثال: myhome.ddns.net)", "Custom No-IP Domain (e.g. myhome.ddns.net)"))
    }
    internal val lambda_485214108: @Composable RowScope.() -> Unit = {
        Text(tr("حفظ وإغلاق", "Save & Close"))
    }
    internal val lambda_660048031: @Composable RowScope.() -> Unit = {
        Text(tr("إلغاء", "Cancel"))
    }
    internal val lambda_732095976: @Composable RowScope.() -> Unit = {
        Text(tr("دليل راوترك", "Router Guide"))
    }
    internal val `lambda_-666907677`: @Composable () -> Unit = {
        Text(tr("خدمة Dynamic IP (No-IP) للراوتر", "Router Dynamic IP (No-IP) Service"))
    }
    internal val `lambda_-712460264`: @Composable RowScope.() -> Unit = {
        Text(tr("ترقية الباقة", "Upgrade Plan"))
    }
    internal val lambda_1808530017: @Composable RowScope.() -> Unit = {
        Text(tr("تفعيل وربط الراوتر فوراً", "Activate & Connect Router Now"))
    }
    internal val `lambda_-80612673`: @Composable RowScope.() -> Unit = {
        Text(tr("إلغاء", "Cancel"))
    }
    internal val `lambda_-1026624422`: @Composable RowScope.() -> Unit = {
        Text(tr("إلغاء", "Cancel"))
    }
    /**
     * Looks like hint text for the router name field, while lambda_884833855 supplies that field's
     * label.
     */
    internal val `lambda_-1533304104`: @Composable () -> Unit = {
        Text(tr("مثال: راوتر المنزل", "e.g. Home Router"))
    }
    internal val `lambda_-1206155235`: @Composable RowScope.() -> Unit = {
        Text(tr("حفظ", "Save"))
    }
    internal val `lambda_-222425692`: @Composable () -> Unit = {
        Text(tr("تعديل اسم الراوتر", "Edit Router Name"))
    }
    internal val lambda_884833855: @Composable () -> Unit = {
        Text(tr("اسم الراوتر", "Router Name"))
    }
    internal val lambda_1109258780: @Composable RowScope.() -> Unit = {
        Text(tr("حذف", "Delete"))
    }
    /**
     * Bold like the other dialog titles, so this title matches Update Router IP and Create New
     * Network.
     */
    internal val `lambda_-505975324`: @Composable () -> Unit = {
        Text(tr("نقل الراوتر لشبكة أخرى", "Move Router to Another Network"), fontWeight = FontWeight.Bold)
    }
    internal val `lambda_-1271077603`: @Composable RowScope.() -> Unit = {
        Text(tr("نقل الراوتر", "Move Router"))
    }
}
