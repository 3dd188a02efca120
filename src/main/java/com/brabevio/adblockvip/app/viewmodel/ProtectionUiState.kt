/*
 * Holds the immutable state of the protection settings screen and derives what the screen needs
 * for the current tab: which toggles to list, whether content is ready, and whether saving is
 * allowed. The settings-based tabs and the social tab keep separate data, dirty flags and errors.
 * The derived properties choose a side by checking whether the tab is SOCIAL. The companion object
 * holds fixed toggle, blocklist and category catalogues whose ids are looked up in the loaded
 * settings. It also has mappers that turn the social and YouTube-ads DTOs into their UI forms.
 */
package com.brabevio.adblockvip.app.viewmodel

import com.brabevio.adblockvip.app.data.api.SocialStateDto
import com.brabevio.adblockvip.app.data.api.YtAdsStateDto
import com.brabevio.adblockvip.app.domain.PlanLimits
import com.brabevio.adblockvip.app.domain.ProtectionSettings

/**
 * The defaults describe the first load: isLoading is true, nothing is dirty, and every data and
 * error field is null until values are supplied.
 */
data class ProtectionUiState(
    val isLoading: Boolean = true,
    val isSaving: Boolean = false,
    val configId: String? = null,
    val tab: ProtectionTab = ProtectionTab.SECURITY,
    val settings: ProtectionSettings? = null,
    val planLimits: PlanLimits? = null,
    val errorMessage: String? = null,
    val isDirty: Boolean = false,
    /** قوالب الهاتف الاجتماعية (موقع + تطبيق لكل خدمة). */
    val social: SocialUiState? = null,
    val isSocialDirty: Boolean = false,
    val socialError: String? = null,
    /** عنصر «إعلانات يوتيوب ✖ فيسبوك» الاختياري. */
    val ytAds: YtAdsUiState? = null,
    val ytAdsError: String? = null,
) {
    /**
     * Recomputed on each read from the tab. SECURITY lists SECURITY_TOGGLES followed by
     * ADVANCED_TOGGLES, which makes seven rows. SOCIAL returns an empty list because that tab
     * works from social rather than from toggle keys.
     */
    val toggles: List<ToggleSpec>
        get() = when (tab) {
            ProtectionTab.SECURITY -> SECURITY_TOGGLES + ADVANCED_TOGGLES
            ProtectionTab.PRIVACY -> PRIVACY_TOGGLES
            ProtectionTab.PARENTAL -> SEARCH_TOGGLES
            ProtectionTab.SOCIAL -> emptyList()
        }

    /**
     * A null planLimits, as before limits are known, counts as allowed; only an explicit false
     * from the plan turns this off.
     */
    val canBlockYtFbAds: Boolean
        get() = planLimits?.youtubeAds ?: true

    /**
     * Reads a toggle by its key through ProtectionViewModel.valueOf; missing settings or a null
     * result both read as off.
     */
    fun isOn(key: String): Boolean = settings?.let { ProtectionViewModel.valueOf(it, key) } ?: false

    /**
     * Comparing with true turns a null settings or a null blocklists set into false, so no list
     * appears selected before loading.
     */
    fun isListSelected(id: String): Boolean = settings?.blocklists?.contains(id) == true

    /**
     * Uses the same null handling as isListSelected, checked against settings.categories.
     */
    fun isCategorySelected(id: String): Boolean = settings?.categories?.contains(id) == true

    /**
     * Readiness follows the data the current tab needs. On SOCIAL with settings loaded but social
     * still null, this is false; on any other tab, social does not matter.
     */
    val isReady: Boolean
        get() = if (tab == ProtectionTab.SOCIAL) social != null else settings != null

    /**
     * Each side has its own dirty flag. Unsaved toggle edits do not enable saving while the SOCIAL
     * tab is open, and pending social edits do not enable it on the other tabs.
     */
    val canSave: Boolean
        get() = if (tab == ProtectionTab.SOCIAL) isSocialDirty else isDirty

    companion object {
        /**
         * Each spec holds a settings key followed by a title and a description; the key is what
         * isOn passes to ProtectionViewModel.valueOf.
         */
        val SECURITY_TOGGLES = listOf(
            ToggleSpec("threat_intelligence", "مصادر استخبارات التهديدات", "يحجب النطاقات المرتبطة بتهديدات مؤكدة."),
            ToggleSpec("malware", "البرمجيات الخبيثة", "يمنع الاتصال بمواقع وتوزيعات البرمجيات الضارة."),
            ToggleSpec("phishing", "التصيد وسرقة الحسابات", "يحجب الصفحات المعروفة بانتحال الخدمات."),
            ToggleSpec("cryptojacking", "التعدين الخفي", "يوقف سكربتات وخوادم تعدين العملات دون إذن."),
        )

        val ADVANCED_TOGGLES = listOf(
            ToggleSpec(
                "dns_rebinding", "DNS Rebinding",
                "يمنع النطاقات العامة من الوصول لعناوين شبكتك الداخلية.",
            ),
            ToggleSpec(
                "idn_homographs", "النطاقات المتشابهة بصريًا",
                "يكشف خلط الحروف اللاتينية والسيريلية واليونانية داخل الاسم.",
            ),
            ToggleSpec(
                "typo_squatting", "الأخطاء الإملائية المتعمدة",
                "يحجب نطاقات تقلد أشهر الخدمات بتغيير حرف واحد.",
            ),
        )

        val PRIVACY_TOGGLES = listOf(
            ToggleSpec("native_tracking", "تتبع أنظمة التشغيل", "مضيفات القياس المدمجة في الأجهزة."),
            ToggleSpec("disguised_tracking", "التتبع المتنكر", "محاولات إخفاء المتتبع داخل نطاق الموقع."),
            ToggleSpec("affiliate_tracking", "روابط الإحالة والتسويق", "قد يمنع احتساب مكافآت بعض روابط الشراء."),
        )

        val ESSENTIAL_TOGGLES = listOf(
            ToggleSpec(
                "play_safe", "حماية خدمات جوجل بلاي",
                "يستثني نطاقات Play/خدمات جوجل من الحجب حتى لا يتعطّل متجر جوجل بلاي. لا يستثني أي نطاق إعلاني.",
            ),
            ToggleSpec(
                "banking_safe", "حماية وتوافق البنوك والمحافظ الإلكترونية",
                "يستثني تلقائيًا من الحجب نطاقات ومواقع وتطبيقات البنوك والمحافظ الإلكترونية العربية والبوابات الدولية لمدفوعات (تمتد من المحافظ والبنوك المحلية في كل دولة عربية إلى تطبيقات التحويل والدفع الرقمي) مع أنظمة مكافحة الاحتيال، لتواصل التطبيقات البنكية عملها بسلاسة في الخلفية على الراوتر وجميع الأجهزة دون تعطيل حظر الإعلانات والتهديدات.",
            ),
            ToggleSpec(
                "carrier_services", "حجب خدمات شركات الموبايل",
                "يغلق منافذ خدمات مشغّل الشبكة: IMS/VoLTE/VoWiFi وMMS وRCS، إدارة الجهاز من الشبكة، بوابات خدمة العملاء وتطبيق المشغّل، والقياس على مستوى المشغّل (يغطي مساحة 3gppnetwork.org كاملة). مُعطَّل افتراضيًّا: قد يُسقط VoLTE/VoWiFi فتعود المكالمات إلى 2G/3G، ويُعطّل موقع مشغّلك وتطبيقه ورسائل MMS/RCS.",
            ),
            ToggleSpec(
                "oem_services", "حجب خدمات شركات تصنيع الموبايل",
                "يقطع وصول مصنّع الجهاز إلى هاتفك وبياناته: التتبّع والقياس وتحليلات الجهاز، إعلانات الواجهة (Mi/MSA وColorOS/HeyTap وVivo Ads وSamsung Ads)، سحابة المصنّع وحسابه (النسخ الاحتياطي، اعثر على جهازي، رسائل الجهاز)، إدارته للجهاز، وتحديثات ROM/OTA ومتجر تطبيقاته — لشاومي/ريدمي/بوكو، أوبو/ريلمي/ون بلس، فيفو، سامسونج، هواوي/هونر، ترانسشن (تكنو/إنفينكس/آيتل)، لينوفو/موتورولا، ZTE/نوبيا، ASUS، ميزو، HMD/نوكيا، LG، سوني. مُعطَّل افتراضيًّا: يمنع تحديث النظام والنسخ الاحتياطي لحساب المصنّع. فحوص الاتصال تبقى مسموحة دائمًا.",
            ),
        )

        val SEARCH_TOGGLES = listOf(
            ToggleSpec("safe_search", "البحث الآمن", "يفرض SafeSearch على محركات البحث المدعومة."),
            ToggleSpec("youtube_restricted", "وضع YouTube المقيّد", "يفرض الوضع الصارم لتصفية المحتوى؛ لا يحجب YouTube بالكامل."),
            ToggleSpec("block_bypass", "منع أدوات التجاوز", "يحجب أشهر VPN وProxy وDNS البديلة."),
        )

        /**
         * The first field of each entry is the id that isListSelected looks for in
         * settings.blocklists, followed by the display name, a short tag and a description.
         */
        val BLOCKLISTS = listOf(
            BlocklistSpec(
                "nextdns_recommended",
                "NextDNS Recommended",
                "افتراضية",
                "مبنية على المصادر العامة للقائمة الموصى بها من NextDNS.",
            ),
            BlocklistSpec(
                "brabevio_light",
                "BrabeVio Light",
                "افتراضية",
                "تغطية مكملة خفيفة مع نسبة أخطاء منخفضة.",
            ),
            BlocklistSpec(
                "brabevio_multi",
                "BrabeVio Normal",
                "متوازنة",
                "إعلانات وتتبع وقياس وتهديدات بتغطية أوسع.",
            ),
            BlocklistSpec(
                "brabevio_pro",
                "BrabeVio Pro",
                "قوية",
                "حجب قوي للمستخدم الذي يقبل إدارة Allowlist.",
            ),
            BlocklistSpec(
                "brabevio_regional",
                "BrabeVio Regional",
                "محلية",
                "شبكات إعلانات مصرية/إقليمية لا تغطيها القوائم العامة (Gemini Media وغيرها).",
            ),
            BlocklistSpec(
                "carrier_ads",
                "BrabeVio Carrier",
                "اختيارية",
                "إعلانات شركات الموبايل: شبكات إعلانات داخل التطبيقات + معرّف الإعلانات على مستوى المشغّل (TrustPid) وشبكات إعلانات مملوكة لشركات اتصالات. اختيارية لأنها تحجب طبقة قياس قد يحتاجها تطبيق أو لعبة.",
            ),
            BlocklistSpec("oisd", "OISD Small", "متوافقة", "مصممة للحجب مع أقل قدر ممكن من الأعطال."),
            BlocklistSpec("onehosts_lite", "1Hosts Lite", "خفيفة", "إعلانات ومتتبعات وبرمجيات ضارة."),
            BlocklistSpec("adguard", "AdGuard DNS Filter", "قوية", "قواعد محسّنة خصيصًا للحجب على مستوى DNS."),
            BlocklistSpec("stevenblack", "StevenBlack Hosts", "شائعة", "تجميع مفتوح المصدر للإعلانات والبرمجيات الضارة."),
            BlocklistSpec("peter_lowe", "Peter Lowe", "خفيفة", "قائمة إعلانات صغيرة وقديمة وموثوقة."),
            BlocklistSpec("goodbye_ads", "Goodbye Ads", "واسعة", "تغطية واسعة لخوادم الإعلانات؛ قد تحتاج استثناءات."),
        )

        /**
         * Each id is what isCategorySelected looks for in settings.categories; the second field is
         * a short symbol and the third is the label.
         */
        val CATEGORIES = listOf(
            CategorySpec("adult", "18+", "محتوى للبالغين"),
            CategorySpec("gambling", "♠", "المقامرة"),
            CategorySpec("piracy", "⚑", "القرصنة"),
        )

        /** يحوّل DTO التطبيقات الاجتماعية إلى UI state، ويُبقي من المختار ما يطابق خدمة معروفة فقط. */
        fun socialFromDto(dto: SocialStateDto): SocialUiState {
            // Services keep the order the DTO gives them, with the site and app domains taken out
            // of the nested domains object into flat fields.
            val known = dto.services.map {
                SocialServiceSpec(it.id, it.name, it.note, it.icon, it.domains.site, it.domains.app)
            }
            // The known ids as a set, used for the membership test when filtering the selection.
            val ids = known.map { it.id }.toSet()
            // Selections that name no listed service are dropped, and repeats collapse into one.
            // For example, a selection of a, x, a with services a and b gives {a}. master is
            // passed through unchanged.
            return SocialUiState(dto.master, dto.selected.filter { it in ids }.toSet(), known)
        }

        /** يحوّل DTO yt_ads إلى فئة الـ UI. */
        fun ytAdsFromDto(dto: YtAdsStateDto): YtAdsUiState = YtAdsUiState(
            mode = dto.mode,
            available = dto.available,
            modes = dto.modes.map { YtAdsModeSpec(it.id, it.label, it.desc, it.applies, it.scopeNote) },
            relay = dto.relay,
        )
    }
}
