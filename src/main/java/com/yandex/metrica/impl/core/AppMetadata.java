/*
 * Holds the app, device, SDK and identifier details that describe a client, filled by
 * AppMetadataBuilder.provide from a StartupResult and the device's own info. provide gets the
 * instance from a subclass hook, then sets device info, startup state, device type, platform,
 * identifiers, version data, referrer and location in that order. Identifier fields are guarded by
 * the object's lock. Most string getters pass their field through ValueUtils.getOrDefault with an
 * empty-string fallback. Device getters read deviceInfo and getStartupConfig reads startupState,
 * so both setters must have run first.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;
import android.text.TextUtils;

import com.yandex.metrica.DeviceType;
import com.yandex.metrica.impl.interact.DeviceInfo;

import java.util.Locale;

public class AppMetadata
{

    private String referrerValue;
    private DeviceInfo deviceInfo;
    private String appVersionName;
    private String appBuildNumber;
    private String deviceIdValue;
    private String uuidValue;
    private String deviceIdHashValue;
    private String sdkFingerprint;
    private String appPlatform;
    private LocationInfo locationInfo;
    private String locationValue;
    private EventBatch startupState;
    /**
     * getSdkVersion, getSdkHash, getSdkBuildNumber, getPlatform and getProtocolVersion return
     * their own literals rather than these fields, so a change must update both the field and the
     * getter.
     */
    private final String sdkVersionName = "3.17.0";
    private final String sdkBuildNumber = "40305263";
    private final String sdkBuildType;
    private final String platformValue;
    private final String protocolValue;
    /**
     * Read from SdkBuildInfo once per instance, when the object is constructed.
     */
    private String sdkBuild = SdkBuildInfo.getBuildId();
    private final String sdkHashValue = "acaf336fa9ff66dd4495aa973c5bca7524e9f6d4";
    private String deviceType;

    public AppMetadata()
    {
        sdkBuildType = buildSdkBuildType();
        platformValue = "android";
        protocolValue = "2";
        // Locale.US keeps the lowercasing independent of the device locale, so the default here is
        // "phone".
        deviceType = DeviceType.PHONE.name().toLowerCase(Locale.US);
    }

    /**
     * Appends each part whose literal is non-empty, joined by underscores, so the result begins
     * with "internal_binary".
     */
    private static String buildSdkBuildType()
    {
        StringBuilder stringbuilder = new StringBuilder();
        if (!TextUtils.isEmpty("internal"))
        {
            stringbuilder.append("internal");
        }
        if (!TextUtils.isEmpty("binary"))
        {
            stringbuilder.append("_binary");
        }
        if (!TextUtils.isEmpty(""))
        {
            stringbuilder.append("_");
        }
        return stringbuilder.toString();
    }

    protected EventBatch getStartupPlatform()
    {
        return startupState;
    }

    public synchronized String getDeviceId()
    {
        return (String)ValueUtils.getOrDefault(deviceIdValue, "");
    }

    /**
     * True when IdentifierUtils.areValid rejects the current device id, uuid and fingerprint taken
     * together. The id and uuid go through their defaulting getters, while the fingerprint is
     * passed raw and may be null.
     */
    public synchronized boolean isDeviceIdChanged()
    {
        String deviceId = getDeviceId();
        return !IdentifierUtils.areValid(deviceId, getUuid(), sdkFingerprint);
    }

    protected void setDeviceInfo(DeviceInfo deviceInfo)
    {
        this.deviceInfo = deviceInfo;
    }

    /**
     * Like the other guarded setters, this ignores null or empty input, so a blank value never
     * clears an earlier one.
     */
    protected void setAppVersionName(String value)
    {
        if (!TextUtils.isEmpty(value))
        {
            appVersionName = value;
        }
    }

    public String getAppBuildNumber()
    {
        return (String)ValueUtils.getOrDefault(appBuildNumber, "");
    }

    protected synchronized void setUuid(String value)
    {
        if (!TextUtils.isEmpty(value))
        {
            uuidValue = value;
        }
    }

    protected synchronized void setDeviceIdHash(String value)
    {
        if (!TextUtils.isEmpty(value))
        {
            deviceIdHashValue = value;
        }
    }


    public String getAppVersionName()
    {
        return (String)ValueUtils.getOrDefault(appVersionName, "");
    }

    final void setLocationValue(String value)
    {
        locationValue = value;
    }

    /**
     * Stores any value, including null; provide sets it to the package name.
     */
    protected void setReferrer(String value)
    {
        referrerValue = value;
    }

    public synchronized String getDeviceIdHash()
    {
        return (String)ValueUtils.getOrDefault(deviceIdHashValue, "");
    }

    protected synchronized void setDeviceIdValue(String deviceIdValue)
    {
        if (!TextUtils.isEmpty(deviceIdValue))
        {
            this.deviceIdValue = deviceIdValue;
        }
    }

    /**
     * Falls back to "phone" when setDeviceType stored null.
     */
    public String getDeviceType()
    {
        return (String)ValueUtils.getOrDefault(deviceType, DeviceType.PHONE.name().toLowerCase(Locale.US));
    }

    public String getSdkBuildType()
    {
        return sdkBuildType;
    }

    public String getLocationValue()
    {
        return (String)ValueUtils.getOrDefault(locationValue, "");
    }

    /**
     * Every device getter dereferences deviceInfo, which is null until setDeviceInfo runs.
     */
    public String getOsVersion()
    {
        return (String)ValueUtils.getOrDefault(deviceInfo.osVersion, "");
    }

    public String getManufacturer()
    {
        return deviceInfo.manufacturer;
    }

    public int getOsApiLevel()
    {
        return deviceInfo.osApiLevel;
    }

    public String getModel()
    {
        return deviceInfo.model;
    }

    public String getReferrer()
    {
        return referrerValue;
    }

    public String getAppPlatform()
    {
        return appPlatform;
    }

    /**
     * Requires setStartupState to have run with a non-null batch.
     */
    public StartupConfig getStartupConfig()
    {
        return startupState.startupConfig;
    }

    public float getScaleFactor()
    {
        return deviceInfo.screenInfo.scaleFactor;
    }

    public int getScreenDpi()
    {
        return deviceInfo.screenInfo.dpi;
    }

    public int getScreenHeight()
    {
        return deviceInfo.screenInfo.height;
    }

    public int getScreenWidth()
    {
        return deviceInfo.screenInfo.width;
    }


    protected void setStartupState(EventBatch startupState)
    {
        this.startupState = startupState;
    }

    /**
     * Unlike the other identifier setters, this stores null or empty values as given.
     */
    protected synchronized void setSdkFingerprint(String value)
    {
        sdkFingerprint = value;
    }

    void setDeviceType(String value)
    {
        deviceType = value;
    }

    public synchronized String getUuid()
    {
        return (String)ValueUtils.getOrDefault(uuidValue, "");
    }

    public void setAppPlatform(String value)
    {
        appPlatform = value;
    }

    protected void setAppBuildNumber(String value)
    {
        if (!TextUtils.isEmpty(value))
        {
            appBuildNumber = value;
        }
    }

    public String getSdkBuild()
    {
        return sdkBuild;
    }

    public String getRootStatus()
    {
        return deviceInfo.rootStatus;
    }

    public LocationInfo getLocationInfo()
    {
        return locationInfo;
    }

    protected void setLocationInfo(LocationInfo locationInfo)
    {
        this.locationInfo = locationInfo;
    }

    public String getSdkVersion()
    {
        return "3.17.0";
    }

    public String getPlatform()
    {
        return "android";
    }

    public String getSdkHash()
    {
        return "acaf336fa9ff66dd4495aa973c5bca7524e9f6d4";
    }

    public String getSdkBuildNumber()
    {
        return "40305263";
    }

    public String getProtocolVersion()
    {
        return "2";
    }

    /**
     * Template for building metadata: subclasses supply the instance through createAppMetadata,
     * and provide fills it from the startup result and the device.
     */
    protected abstract static class AppMetadataBuilder<T extends AppMetadata, A extends AppInfoBase> implements AppMetadataProvider<T, StartupResult<A>>
    {
        final Context context;
        final String packageName;

        protected AppMetadataBuilder(Context context, String packageName)
        {
            this.context = context;
            this.packageName = packageName;
        }

        protected abstract T createAppMetadata();

        /**
         * Each call asks createAppMetadata for the instance to fill. startupResult, its
         * startupState and its arguments are all dereferenced, so none of them may be null.
         */
        public T provide(StartupResult<A> startupResult)
        {
            T appMetadata = createAppMetadata();
            DeviceInfo deviceInfo = DeviceInfo.getInstance(context);
            appMetadata.setDeviceInfo(deviceInfo);
            appMetadata.setStartupState(startupResult.startupState);
            appMetadata.setDeviceType(resolveDeviceType(context, startupResult.arguments.deviceType));
            // A null platform from resolveAppPlatform is replaced by the empty-string default
            // before it is stored.
            String platform = (String)ValueUtils.getOrDefault(deviceInfo.resolveAppPlatform(startupResult.startupState), "");
            appMetadata.setAppPlatform(platform);
            applyIdentifiers(appMetadata, startupResult);
            applyAppVersionName(appMetadata, packageName, startupResult.arguments.appVersionName, context);
            applyAppBuildNumber(appMetadata, packageName, startupResult.arguments.appBuildNumber, context);
            // The referrer slot holds the package name given to the builder.
            appMetadata.setReferrer(packageName);
            LocationInfo locationInfo = ServiceLocator.getInstance().getLocationInfoProvider().getLocationInfo(context);
            appMetadata.setLocationInfo(locationInfo);
            appMetadata.setLocationValue(ClientLocaleHolder.getInstance(context).getLocale());
            return appMetadata;
        }

        /**
         * Only a null argument falls back to the device's own type; any non-null argument is kept
         * as given.
         */
        String resolveDeviceType(Context context, String deviceType)
        {
            String s = deviceType;
            if (s == null)
            {
                String fallback = DeviceInfo.getInstance(context).deviceType;
                s = fallback;
            }
            return s;
        }

        /**
         * Holds the builder's lock while the identifiers are set: the device id first, then the
         * uuid with the fingerprint, then the device id hash.
         */
        private synchronized void applyIdentifiers(T appMetadata, StartupResult<A> startupResult)
        {
            appMetadata.setDeviceIdValue(extractDeviceId(startupResult));
            applyIdentity(appMetadata, startupResult);
            applyDeviceIdHash(appMetadata, startupResult);
        }

        /**
         * Package-private and non-final, like applyIdentity, so a subclass in this package can
         * change how values are taken from the startup state.
         */
        void applyDeviceIdHash(T appMetadata, StartupResult<A> startupResult)
        {
            appMetadata.setDeviceIdHash(startupResult.startupState.deviceIdHash);
        }

        private String extractDeviceId(StartupResult<A> startupResult)
        {
            return startupResult.startupState.deviceId;
        }

        /**
         * An empty argument falls back to the version name looked up for the package. If that is
         * empty too, the setter ignores it and getAppVersionName returns its empty default.
         */
        private void applyAppVersionName(T appMetadata, String packageName, String appVersionName, Context context)
        {
            String actualValue = appVersionName;
            if (TextUtils.isEmpty(appVersionName))
            {
                String reliableValue = BuildChecks.getAppVersionName(context, packageName);
                actualValue = reliableValue;
            }
            appMetadata.setAppVersionName(actualValue);
        }

        /**
         * Uses the same fallback as the version name, with the package's build number.
         */
        private void applyAppBuildNumber(T appMetadata, String packageName, String appBuildNumber, Context context)
        {
            String actualValue = appBuildNumber;
            if (TextUtils.isEmpty(appBuildNumber))
            {
                String reliableValue = BuildChecks.getAppBuildNumber(context, packageName);
                actualValue = reliableValue;
            }
            appMetadata.setAppBuildNumber(actualValue);
        }

        void applyIdentity(T appMetadata, StartupResult<A> startupResult)
        {
            appMetadata.setUuid(startupResult.startupState.uuid);
            appMetadata.setSdkFingerprint(startupResult.startupState.sdkFingerprint);
        }
    }

    /**
     * Pairs the startup state with the caller's arguments so that provide can read both.
     */
    public static class StartupResult<A>
    {
        public final EventBatch startupState;
        public final A arguments;

        public StartupResult(EventBatch startupState, A arguments)
        {
            this.startupState = startupState;
            this.arguments = arguments;
        }
    }

    /**
     * Carries caller overrides for device type, app version name and build number. A null device
     * type, or an empty version name or build number, makes the builder use the device or package
     * value instead.
     */
    public abstract static class AppInfoBase<I, O> implements ArgumentsMerger<I, O>
    {
        public final String deviceType;
        public final String appVersionName;
        public final String appBuildNumber;

        public AppInfoBase(String deviceType, String appVersionName, String appBuildNumber)
        {
            this.deviceType = deviceType;
            this.appVersionName = appVersionName;
            this.appBuildNumber = appBuildNumber;
        }
    }

    /**
     * Turns an input of type D into a metadata instance.
     */
    public interface AppMetadataProvider<T extends AppMetadata, D>
    {
        T provide(D input);
    }
}
