/*
 * Serves as the initializer passed to kotlin's lazy for each DAO in AdBlockDatabase_Impl. invoke
 * picks a create method by classId and hands it the database this factory was built with.
 */
package com.brabevio.adblockvip.app.data.local;

import kotlin.jvm.functions.Function0;

// Lazy initializer that builds the DAO selected by classId.
public final class DaoFactory implements Function0 {
    public final byte classId;
    public final AdBlockDatabase_Impl database;

    public DaoFactory(AdBlockDatabase_Impl adBlockDatabase_Impl, byte b) {
        this.classId = b;
        this.database = adBlockDatabase_Impl;
    }

    @Override
    public final Object invoke() {
        byte b = this.classId;
        AdBlockDatabase_Impl adBlockDatabase_Impl = this.database;
        switch (b) {
            case 0:
                return AdBlockDatabase_Impl.createDeviceDao(adBlockDatabase_Impl);
            case 1:
                return AdBlockDatabase_Impl.createQueryLogDao(adBlockDatabase_Impl);
            case 2:
                return AdBlockDatabase_Impl.createPlanDao(adBlockDatabase_Impl);
            case 3:
                return AdBlockDatabase_Impl.createDeviceRuleDao(adBlockDatabase_Impl);
            // Any classId other than 0 to 3 lands here, so both the code 4 used for the snapshot
            // DAO and any unlisted value yield a DashboardSnapshotDao_Impl.
            default:
                return AdBlockDatabase_Impl.createDashboardSnapshotDao(adBlockDatabase_Impl);
        }
    }
}
