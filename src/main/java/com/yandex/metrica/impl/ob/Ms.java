/*
 * Holds a settings snapshot, Ms, that the nested builder c makes from an Es.c. The Es.c pairs a Pu
 * config (settings.a) with an a_2 of client arguments (settings.b). a_7 first copies the a_2
 * values into the model, then b applies the config-derived values, so any field written by both
 * ends up with the config value. a_2 turns nullable arguments into final primitive fields and can
 * be merged with, or matched against, a ye.a_2. L() and ba() are answered by outside e and d
 * objects, not by stored fields.
 */
package com.yandex.metrica.impl.ob;

import android.location.Location;

import java.util.List;
import java.util.Map;

public class Ms extends Js {
    /**
     * E and F are set only together, by a(Boolean, e), and L() passes E to F, so L() must not be
     * called before that setter has run.
     */
    private Boolean E;
    private e F;
    /**
     * Set once in the constructor; ba() asks it on every call, so the answer can change without
     * any setter here being called.
     */
    private final d G;

    private String H;
    private boolean z;
    private boolean w;
    private int D;
    private boolean y;
    private List<String> T;
    private long S;
    private int A;

    private boolean L;
    private boolean K;
    private long P;
    private int O;
    private boolean J;
    private boolean R;
    private long Q;
    private List<String> N;
    private int B;
    private Location x;
    private String M;
    private boolean I;
    private boolean C;

    Ms(d enabledChecker) {
        G = enabledChecker;
    }

    private void n(String clientId) {
        H = clientId;
    }

    public String F() {
        return H;
    }

    public int G() {
        return O;
    }

    public List<String> H() {
        return T;
    }

    public boolean I() {
        return R;
    }

    public String J() {
        return (String) Ty.a((Object) M, (Object) "");
    }

    public boolean K() {
        return z;
    }

    public boolean L() {
        return F.a(E);
    }

    public int M() {
        return B;
    }

    public Location N() {
        return x;
    }

    public int O() {
        return D;
    }

    public long P() {
        return S;
    }

    public long Q() {
        return P;
    }

    public long R() {
        return Q;
    }

    public List<String> S() {
        return N;
    }

    public int T() {
        return A;
    }

    public boolean U() {
        return J;
    }

    public boolean V() {
        return I;
    }

    public boolean W() {
        return L;
    }

    public boolean X() {
        return y;
    }

    public boolean Y() {
        return w;
    }

    public boolean Z() {
        return K;
    }

    public boolean aa() {
        // True only when the inherited C() holds, kd.b gives false for the N list returned by S(),
        // and the R flag from I() is set; because of the && order, kd.b is never reached when C()
        // is false.
        return C() && !kd.b(S()) && I();
    }

    public void b(List<String> allowedKeys) {
        N = allowedKeys;
    }

    public boolean ba() {
        return G.e();
    }

    public void c(long lastUpdateTime) {
        Q = lastUpdateTime;
    }

    public void d(boolean firstRun) {
        I = firstRun;
    }

    public void e(boolean locationRestricted) {
        L = locationRestricted;
    }

    public void f(boolean gpsEnabled) {
        y = gpsEnabled;
    }

    public void g(boolean networkEnabled) {
        w = networkEnabled;
    }

    public void h(boolean initialized) {
        C = initialized;
    }

    public void i(boolean sendingEnabled) {
        K = sendingEnabled;
    }

    void m(String appEnvironmentValue) {
        M = appEnvironmentValue;
    }

    public void a(Location location) {
        x = location;
    }

    public void b(long lastStartTime) {
        P = lastStartTime;
    }

    public void c(boolean cellularEnabled) {
        J = cellularEnabled;
    }

    public void d(int retryCount) {
        A = retryCount;
    }

    public void a(int sessionsLimit) {
        O = sessionsLimit;
    }

    public void b(boolean statisticsEnabled) {
        z = statisticsEnabled;
    }

    public void c(int reportInterval) {
        D = reportInterval;
    }

    public void a(long startupDelay) {
        S = startupDelay;
    }

    public void b(int batchSize) {
        B = batchSize;
    }

    public void a(List<String> eventTypes) {
        T = eventTypes;
    }

    public void a(Boolean flag, e booleanChecker) {
        E = flag;
        F = booleanChecker;
    }

    public void a(boolean firstSession) {
        R = firstSession;
    }

    /**
     * Builds Ms instances. The Ie passed in feeds the base builder through j() and a().b() and
     * also becomes every model's d checker, the e is handed to every model for L(), and ru
     * defaults to a new instance.
     */
    public static class c extends Js.a_2 {

        private final Ie d;
        private final ru f;

        private final e e;

        public c(Ie initParams, e locationPolicy) {
            this(initParams, locationPolicy, new ru());
        }

        c(Ie initParams, e locationPolicy, ru idGenerator) {
            super(initParams.j(), initParams.a().b());
            d = initParams;
            e = locationPolicy;
            f = idGenerator;
        }

        @Override
        public Es a(Object data) {
            return a_7((Es.c) data);
        }

        @Override
        protected Ms a() {
            // Ie must implement Ms.d for this to compile, so every model built by one builder
            // answers ba() from the same Ie.
            return new Ms(d);
        }

        public Ms a_7(Es.c<Ms.a_2> settings) {
            final Ms model = (Ms) super.a_6(settings);
            // Each setter here copies one a_2 field: d becomes H (F()), f becomes w (Y()), e
            // becomes x (N()), g becomes y (X()), h becomes A (T()), i becomes D (O()), j becomes
            // B (M()), k becomes C, m becomes z (K()) and o, widened to long, becomes S (P()).
            model.n(settings.b.d);
            model.a(d.g());
            model.a(d.h().a());
            model.g(settings.b.f);
            model.a(settings.b.e);
            model.f(settings.b.g);
            model.d(settings.b.h);
            model.c(settings.b.i);
            model.b(settings.b.j);
            model.h(settings.b.k);
            model.b(settings.b.m);
            // l is boxed and stored as E together with the builder's e, so L() later asks that e
            // about this a_2's l value.
            model.a(Boolean.valueOf(settings.b.l), e);
            model.a((long) settings.b.o);
            // Runs last, so the config-derived setters overwrite any value that the settings copy
            // above put in the same field.
            b(model, settings.a, settings.b);

            return model;
        }

        void b(Ms model, Pu config, Ms.a_2 settings) {
            // Order: first the choice in the three-argument a, then the config.q and config.C
            // values, then M from config.n (read back through J()), and last the result of f.a
            // over settings.n, the config and ua.g().d().
            a(model, config, settings);
            a(model, config);
            model.m(config.n);
            model.a(f.a(settings.n, config, ua.g().d()));
        }

        void a(Ms model, Pu config, Ms.a_2 settings) {
            // Chooses config.m when the a_2's d value, the same one a_7 stores as H, is listed in
            // config.S, and config.e otherwise.
            model.b(config.S.contains(settings.d) ? config.m : config.e);
        }

        void a(Ms model, Pu config) {
            model.d(config.q.a);
            model.c(config.q.b_3);
            model.i(config.q.c);
            // config.C may be null, and then its two values leave the model as a_7 left it;
            // config.q is read without a check and must be non-null.
            if (config.C != null) {
                model.b(config.C.a);
                model.c(config.C.b);
            }
            model.e(config.q.d);
        }
    }

    /**
     * Every field is final, so a(ye.a_2) returns a new instance and leaves this one unchanged.
     */
    public static final class a_2 extends Es.a_2<ye.a_2, Ms.a_2> {
        public final String d;
        public final boolean f;
        public final Location e;
        public final boolean g;
        public final boolean m;
        public final int h;
        public final int i;
        public final int j;
        public final boolean k;
        public final boolean l;
        public final Map<String, String> n;
        public final int o;

        /**
         * Passes the ye.a_2 fields by position; m goes eighth and h ninth, following the
         * constructor's parameter order rather than the field order.
         */
        public a_2(ye.a_2 params) {
            this(
                    params.a,
                    params.b,
                    params.c,
                    params.d,
                    params.e,
                    params.f,
                    params.g,
                    params.m,
                    params.h,
                    params.i,
                    params.j,
                    params.k,
                    params.l,
                    params.n,
                    params.o
            );
        }

        a_2(String appVersion, String appBuildNumber, String reportUrl,
            String clientId, Boolean sessionEnabled, Location location,
            Boolean autoStart, Boolean trackingAllowed, Integer maxCacheSize,
            Integer sessionTimeoutSec, Integer dataRetentionDays, Boolean collectLocation,
            Boolean collectDiagnostics, Map<String, String> customParams,
            Integer maxEventsPerBatch) {
            super(appVersion, appBuildNumber, reportUrl);
            this.d = clientId;
            this.f = Ty.a(sessionEnabled, Boolean.TRUE).booleanValue();
            this.e = location;
            this.g = Ty.a(autoStart, Boolean.FALSE).booleanValue();
            this.m = Ty.a(trackingAllowed, Boolean.FALSE).booleanValue();
            // Math.max sets a floor of 10 for h whatever Ty.a returns: 4 becomes 10, and 25 stays
            // 25.
            this.h = Math.max(10, Ty.a(maxCacheSize, Integer.valueOf(10)).intValue());
            this.i = Ty.a(sessionTimeoutSec, Integer.valueOf(7)).intValue();
            this.j = Ty.a(dataRetentionDays, Integer.valueOf(90)).intValue();
            this.k = Ty.a(collectLocation, Boolean.FALSE).booleanValue();
            this.l = Ty.a(collectDiagnostics, Boolean.TRUE).booleanValue();
            this.n = customParams;
            this.o = Ty.a(maxEventsPerBatch, Integer.valueOf(1000)).intValue();
        }


        @Override
        public Ms.a_2 a(ye.a_2 siteParams) {
            // Builds a new a_2 by pairing each siteParams field with this object's current value
            // through Ty.b.
            return new Ms.a_2(
                    Ty.b(siteParams.a, super.a),
                    Ty.b(siteParams.b, super.b),
                    Ty.b(siteParams.c, super.c),
                    Ty.b(siteParams.d, d),
                    Ty.b(siteParams.e, Boolean.valueOf(f)),
                    Ty.b(siteParams.f, e),
                    Ty.b(siteParams.g, Boolean.valueOf(g)),
                    Ty.b(siteParams.m, Boolean.valueOf(m)),
                    Ty.b(siteParams.h, Integer.valueOf(h)),
                    Ty.b(siteParams.i, Integer.valueOf(i)),
                    Ty.b(siteParams.j, Integer.valueOf(j)),
                    Ty.b(siteParams.k, Boolean.valueOf(k)),
                    Ty.b(siteParams.l, Boolean.valueOf(l)),
                    Ty.b(siteParams.n, n),
                    Ty.b(siteParams.o, Integer.valueOf(o))
            );
        }

        @Override
        public boolean b(ye.a_2 param) {
            // Matches when every non-null field of param agrees with this object, so a param whose
            // fields are all null always matches. For d and n, a non-null param value also needs a
            // non-null own value; Boolean and Integer values are unboxed for ==.
            return (param.a == null || param.a.equals(a)) &&
                    (param.b == null || param.b.equals(b)) &&
                    (param.c == null || param.c.equals(c)) &&
                    (param.e == null || f == param.e) &&
                    (param.g == null || g == param.g) &&
                    (param.h == null || h == param.h) &&
                    (param.i == null || i == param.i) &&
                    (param.j == null || j == param.j) &&
                    (param.k == null || k == param.k) &&
                    (param.l == null || l == param.l) &&
                    (param.m == null || m == param.m) &&
                    (param.d == null || (d != null && d.equals(param.d))) &&
                    (param.n == null || (n != null && n.equals(param.n))) &&
                    (param.o == null || o == param.o) &&
                    (param.f == null || a(this.e, param.f));
        }

        // Compares two locations field by field; accuracy fields only where the API level provides them
        boolean a(Location oldLL, Location newLL) {
            if (oldLL == newLL) {
                return true;
            }

            if (oldLL == null || newLL == null) {
                return false;
            }

            if (oldLL.getTime() != newLL.getTime()) {
                return false;
            }

            if (kd.a(17) && oldLL.getElapsedRealtimeNanos() != newLL.getElapsedRealtimeNanos()) {
                return false;
            }

            // Double.compare and Float.compare are used instead of ==, so two NaN values count as
            // equal while 0.0 and -0.0 count as different.
            if (Double.compare(newLL.getLatitude(), oldLL.getLatitude()) != 0) {
                return false;
            }

            if (Double.compare(newLL.getLongitude(), oldLL.getLongitude()) != 0) {
                return false;
            }

            if (Double.compare(newLL.getAltitude(), oldLL.getAltitude()) != 0) {
                return false;
            }

            if (Float.compare(newLL.getSpeed(), oldLL.getSpeed()) != 0) {
                return false;
            }

            if (Float.compare(newLL.getBearing(), oldLL.getBearing()) != 0) {
                return false;
            }

            if (Float.compare(newLL.getAccuracy(), oldLL.getAccuracy()) != 0) {
                return false;
            }

            if (kd.a(26)) {
                if (Float.compare(newLL.getVerticalAccuracyMeters(), oldLL.getVerticalAccuracyMeters()) != 0) {
                    return false;
                }

                if (Float.compare(newLL.getSpeedAccuracyMetersPerSecond(), oldLL.getSpeedAccuracyMetersPerSecond()) != 0) {
                    return false;
                }

                if (Float.compare(newLL.getBearingAccuracyDegrees(), oldLL.getBearingAccuracyDegrees()) != 0) {
                    return false;
                }
            }

            // Null-safe provider check: two null providers match, and a null against a non-null
            // does not.
            if (oldLL.getProvider() != null ? !oldLL.getProvider().equals(newLL.getProvider()) : newLL.getProvider() != null) {
                return false;
            }

            // Extras follow the same null rule; when both exist, the result is whatever
            // Bundle.equals returns.
            return oldLL.getExtras() != null ? oldLL.getExtras().equals(newLL.getExtras()) : newLL.getExtras() == null;

        }
    }

    /**
     * Answers ba(); models built by c get the builder's Ie here.
     */
    public interface d {
        boolean e();
    }

    /**
     * Decides L() from the stored E, which may be null when a null flag was passed to a(Boolean,
     * e).
     */
    public interface e {
        boolean a(Boolean flag);
    }

    /**
     * Base e implementation that keeps a cd in a for subclasses; its a passes the flag together
     * with TRUE to Ty.a.
     */
    public abstract static class b implements e {

        protected final cd a;

        public b(cd dependency) {
            this.a = dependency;
        }

        @Override
        public boolean a(Boolean flag) {
            return Ty.a(flag, Boolean.valueOf(true)).booleanValue();
        }
    }
}
