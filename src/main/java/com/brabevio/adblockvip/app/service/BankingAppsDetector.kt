package com.brabevio.adblockvip.app.service

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.util.Log

/**
 * يُحدد الحزم «المالية/المصرفية» المثبتة في الجهاز حتى تُستبعد من النفق:
 * الحزم المثبتة من القائمة الثابتة [KNOWN_BANKING_PACKAGES]، وأي تطبيق مثبت
 * يطابق الكلمات المفتاحية في اسم حزمته أو اسمه.
 */
object BankingAppsDetector {

    private const val TAG = "BankingAppsDetector"

    /**
     * قائمة منسقة بحزم مالية/مصرفية شائعة في مصر والعالم العربي.
     */
    val KNOWN_BANKING_PACKAGES: Set<String> = setOf(
        // ─── المحافظ الإلكترونية / الدفع ───
        "com.TE.WEWallet", "com.te.wepay", "com.tedata.wepay",
        "com.tedata",
        "com.egyptianbanks.instapay",
        "com.emeint.android.myservices",
        "com.orange.eg.myorange", "com.orange.orangecash",
        "com.etisalat.myetisalat", "net.mytel.etisalat",
        "com.fawry.myfawry", "com.fawry.fawrypay",
        "xyz.telda.app", "com.nexta.egypt", "com.nexta.app",
        "com.klivvr.app", "com.valu.valu", "com.valu.uapp",
        "com.aman.superapp", "com.aman.cards", "com.yallasuperapp.app",
        "com.paymob.accept", "com.paymob.app",
        "com.thndr.app", "app.khazna.android", "io.kashier.app",
        "net.geidea.pos",
        // ─── البنوك المصرية العامة + الخاصة ───
        "com.nbe.mobilebanking", "com.nbe.nbephonecash",
        "com.banquemisr.bmonline", "com.banquemisr.bmtoken",
        "com.banquemisr.bmwallet", "com.banquemisr.bmpass",
        "com.cib.cibmobilebanking", "com.cib.cibmobile",
        "com.cib.smartwallet", "com.bdc.mobilebanking",
        "com.bdc.bdcwallet", "com.qnb.alahli",
        "com.qnb.egypt.mobile",
        "com.intesasanpaolo.alexbank", "com.alexbank.mobilebanking",
        "com.fibeg.mobilebanking", "com.adib.egypt",
        "com.aaib.mobilebanking", "com.emiratesnbd.enbdapp",
        "com.cae.mobilebanking", "com.htsu.hsbcpersonalbanking",
        "com.egbank.mobilebanking", "com.saib.mobilebanking",
        "com.attijariwafabank.egypt", "com.albaraka.egypt",
        "com.hdb.mobilebanking", "com.scbank.mobilebanking",
        "com.arabbank.mobilebanking", "com.aub.mobilebanking",
        "com.midbank.mobilebanking",
        // ─── البنوك العربية / خليجية ───
        "sa.com.stcpay", "sa.com.urpay",
        "com.alrajhicapital.app", "com.devoteam.alrajhiretailapp",
        "com.alahli.mobile.android",
        "com.riyadbank.lifestyle", "com.alinma.mobile.banking",
        "com.albilad.mobile", "com.aljazira.smart",
        "com.dib.mobilebanking",
        "com.adcb.adcbmbank", "com.mashreq.mobile",
        "com.fab.mobilebanking", "com.enbd.liv",
        "io.wio.bank",
        "com.boubyan.mobilebanking",
        "net.nbk.mobile", "com.kfh.online",
        "com.qnb.mobile",
        "com.benefit.benefitpay",
        "com.bankmuscat.mobile",
    )

    /**
     * كلمات مفتاحية تُعتبر «مؤشر مالي» في اسم الحزمة أو اسم التطبيق،
     * تُستخدم في [isFinancialApp].
     */
    private val BANKING_KEYWORDS: List<String> = listOf(
        "bank", "wallet", "instapay", "wepay", "fawry", "vodafonecash",
        "orangecash", "etisalatcash", "paymob", "fintech", "payment",
        "بنك", "محفظة", "كاش", "فوري",
    )

    /**
     * يُرجع مجموعة الحزم التي يجب استبعادها من النفق: حزم [KNOWN_BANKING_PACKAGES]
     * المثبتة فعلاً، وأي تطبيق مثبت آخر (عدا هذا التطبيق) يطابقه [isFinancialApp].
     */
    fun getExcludedPackages(context: Context): Set<String> {
        val pm = context.packageManager
        // LinkedHashSet keeps the known packages first and drops the duplicate when a known
        // package also matches the keyword scan.
        val result = LinkedHashSet<String>()
        // Each known package is probed directly. NameNotFoundException only means the package is
        // not installed and is not logged.
        for (pkg in KNOWN_BANKING_PACKAGES) {
            try {
                pm.getPackageInfo(pkg, 0)
                result.add(pkg)
            } catch (e: PackageManager.NameNotFoundException) {
                // الحزمة غير مثبتة
            } catch (e: Exception) {
                Log.w(TAG, "check package error for $pkg: ${e.message}")
            }
        }
        // If the scan fails, the known packages already found are still returned.
        try {
            for (info in pm.getInstalledApplications(PackageManager.GET_META_DATA)) {
                // This app is skipped so that it never excludes itself from its own tunnel.
                if (info.packageName != context.packageName && isFinancialApp(info, pm)) {
                    result.add(info.packageName)
                }
            }
        } catch (e: Exception) {
            Log.w(TAG, "failed to scan installed applications: ${e.message}")
        }
        return result
    }

    /**
     * يُرجع [BankingAppInfo] لكل حزمة من [getExcludedPackages] مرتبة بالاسم للعرض
     * في الواجهة. إن تعذّر قراءة اسم التطبيق يُستخدم اسم الحزمة.
     */
    fun getInstalledBankingApps(context: Context): List<BankingAppInfo> {
        val pm = context.packageManager
        val excluded = getExcludedPackages(context)
        // Every entry came from an installed-package check or the installed list, which is why
        // isInstalled is always true.
        return excluded.map { pkg ->
            val appName = try {
                val info = pm.getApplicationInfo(pkg, 0)
                pm.getApplicationLabel(info).toString()
            } catch (e: Exception) {
                // When the label cannot be read, the package name is shown and also used as the
                // sort key.
                pkg
            }
            BankingAppInfo(
                packageName = pkg,
                appName = appName,
                isInstalled = true,
            )
        }.sortedBy { it.appName }
    }

    /** اسم + حزمة لإمكانية العرض في الواجهة إذا لزم. */
    data class BankingAppInfo(
        val packageName: String,
        val appName: String,
        val isInstalled: Boolean,
    )

    /**
     * هل يبدو التطبيق مالياً (مصرفياً)؟ يُرجع true إذا كانت الحزمة ضمن
     * [KNOWN_BANKING_PACKAGES] أو احتوى اسم الحزمة أو اسم التطبيق إحدى [BANKING_KEYWORDS].
     */
    fun isFinancialApp(info: ApplicationInfo, pm: PackageManager): Boolean {
        /**
         * The keywords are lowercase, so the package name is lowered before matching. The
         * known-set lookup uses the original case because entries such as "com.TE.WEWallet" are
         * mixed case.
         */
        val pkg = info.packageName.lowercase()
        if (KNOWN_BANKING_PACKAGES.contains(info.packageName)) return true
        /**
         * The package name is checked first so that the label is loaded only when needed.
         */
        if (BANKING_KEYWORDS.any { pkg.contains(it) }) return true
        val label = runCatching {
            pm.getApplicationLabel(info).toString().lowercase()
        }.getOrNull() ?: return false
        /**
         * Package names are plain ASCII, so the Arabic keywords can only match here, against the
         * label.
         */
        return BANKING_KEYWORDS.any { label.contains(it) }
    }
}
