/*
 * Converts background restriction state between the model and its protobuf form. The standby
 * bucket is encoded as codes 1 to 4 (ACTIVE, WORKING_SET, FREQUENT, RARE) and the restricted flag
 * as 1 or 0. The two directions mirror each other, so a known value survives a round trip. Null
 * model fields leave the proto untouched, and unknown codes read back as null.
 */
package com.yandex.metrica.impl.core;

public class KeyEnumConverter
        implements ErrorEncoder<BackgroundRestrictions, RestrictionsProto.Restrictions> {

    @Override
    public RestrictionsProto.Restrictions fromModel(BackgroundRestrictions pathFunnelModel) {
        // A null bucket, or one outside the four handled constants, leaves appStandbyBucket at the
        // value the new proto starts with.
        RestrictionsProto.Restrictions auditLogProto = new RestrictionsProto.Restrictions();
        BackgroundRestrictions.AppStandbyBucket identifiersState = pathFunnelModel.appStandbyBucket;
        if (identifiersState != null) {
            switch (identifiersState) {
                case FREQUENT:
                    auditLogProto.appStandbyBucket = 3;
                    break;
                case ACTIVE:
                    auditLogProto.appStandbyBucket = 1;
                    break;
                case RARE:
                    auditLogProto.appStandbyBucket = 4;
                    break;
                case WORKING_SET:
                    auditLogProto.appStandbyBucket = 2;
                    break;
                default:
                    break;
            }
        }
        // A null flag leaves hasBackgroundRestrictions at the freshly built proto's value.
        Boolean completionFlag = pathFunnelModel.backgroundRestricted;
        if (completionFlag != null) {
            if (completionFlag.booleanValue()) {
                auditLogProto.hasBackgroundRestrictions = 1;
            } else {
                auditLogProto.hasBackgroundRestrictions = 0;
            }
        }
        return auditLogProto;
    }

    @Override
    public BackgroundRestrictions toModel(RestrictionsProto.Restrictions auditLogProto) {
        BackgroundRestrictions.AppStandbyBucket identifiersState;
        // Any code other than 1 to 4 maps to null. For example, 0 or 5 gives a null bucket.
        switch (auditLogProto.appStandbyBucket) {
            case 1:
                identifiersState = BackgroundRestrictions.AppStandbyBucket.ACTIVE;
                break;
            case 2:
                identifiersState = BackgroundRestrictions.AppStandbyBucket.WORKING_SET;
                break;
            case 3:
                identifiersState = BackgroundRestrictions.AppStandbyBucket.FREQUENT;
                break;
            case 4:
                identifiersState = BackgroundRestrictions.AppStandbyBucket.RARE;
                break;
            default:
                identifiersState = null;
                break;
        }
        // Only 0 and 1 are mapped; any other value leaves the flag null.
        Boolean completionFlag = null;
        switch (auditLogProto.hasBackgroundRestrictions) {
            case 0:
                completionFlag = false;
                break;
            case 1:
                completionFlag = true;
                break;
            default:
                break;
        }
        return new BackgroundRestrictions(identifiersState, completionFlag);
    }
}
