package com.yandex.courier;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.Service;
import android.app.job.IJobCallback;
import android.app.job.IJobService;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;
import android.content.ComponentName;
import android.content.Context;
import android.content.ISyncAdapter;
import android.content.ISyncContext;
import android.content.Intent;
import android.content.SyncResult;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;

import androidx.core.app.JobIntentService;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.yandex.metrica.IMetricaService;
import com.yandex.metrica.MetricaService;
import com.yandex.metrica.impl.core.ReporterExecutor;
import com.yandex.passport.internal.ui.webview.WebViewActivity;

import org.json.JSONArray;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.xmlpull.v1.XmlPullParser;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/**
 * The app's host under Robolectric: MainApplication's React Native host (the stand-in) with its packages, its
 * activity in front, and the services the app starts and stops (Robolectric only records them) brought up and down.
 */
public class AppHost {
  public final Application application = RuntimeEnvironment.getApplication();
  public final ReactInstanceManager react;
  /** What the analytics library handed its service, in order. */
  public final List<Bundle> metricaReports = new CopyOnWriteArrayList<>();
  private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
  private int startId;

  /** The host MainApplication made, with the packages it lists. */
  public AppHost() {
    react = ((ReactApplication) application).getReactNativeHost().getReactInstanceManager();
    // JobIntentService keeps the job scheduler of the app it first enqueued with in a static: each app (each test's)
    // starts with none, as a new process does.
    ReflectionHelpers.<Map<?, ?>>getStaticField(JobIntentService.class, "sClassWorkEnqueuer").clear();
    // Robolectric binds no service: the analytics library's service (the manifest's) answers its binds, as on a device,
    // and what the library hands it is recorded on the way.
    Intent bind = new Intent("com.yandex.metrica.IMetricaService")
        .setClassName(application.getPackageName(), MetricaService.class.getName());
    IMetricaService service = IMetricaService.Stub.asInterface(
        Robolectric.buildService(MetricaService.class).create().get().onBind(bind));
    shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(bind,
        new ComponentName(application, MetricaService.class), new IMetricaService.Stub() {
          @Override
          public void reportData(Bundle data) throws RemoteException {
            metricaReports.add(data);
            service.reportData(data);
          }

          @Override
          public void resumeUserSession(Bundle params) throws RemoteException {
            service.resumeUserSession(params);
          }

          @Override
          public void pauseUserSession(Bundle params) throws RemoteException {
            service.pauseUserSession(params);
          }
        });
  }

  /**
   * Lets the analytics library's thread (a static the tests share) finish what a test's last steps handed it, such as
   * the error a screen reports just after showing it: run once Robolectric has taken the app down, a report finds no
   * ActivityThread and the thread dies, and the next test's app cannot start.
   */
  public static void finishReports() throws Exception {
    Thread.sleep(100);
    ReporterExecutor.getInstance().submit(() -> null).get(10, TimeUnit.SECONDS);
  }

  /** Runs the main looper until the supplier gives a value, for 10 s at most. */
  public static <T> T await(Supplier<T> value) throws Exception {
    long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
    for (T result; ; Thread.sleep(5)) {
      shadowOf(Looper.getMainLooper()).idle();
      if ((result = value.get()) != null) {
        return result;
      }
      if (System.nanoTime() > deadline) {
        throw new TimeoutException();
      }
    }
  }

  /**
   * The web view's page as its browser loads it (the stand-in serves the frontend's pages at their paths): the
   * cookie the page sets, if any, is kept for the address it sends the browser on to, which is returned.
   */
  public static String visit(String page) throws Exception {
    HttpURLConnection connection = (HttpURLConnection) new URL("https://mobileproxy.passport.yandex.net"
        + new URL(page).getFile()).openConnection();
    connection.setInstanceFollowRedirects(false);
    assertEquals(302, connection.getResponseCode());
    String next = connection.getHeaderField("Location");
    if (connection.getHeaderField("Set-Cookie") != null) {
      CookieManager.getInstance().setCookie(next, connection.getHeaderField("Set-Cookie"));
    }
    return next;
  }

  /**
   * The web page the activity started, loaded by its browser (visit), goes back to the activity with its answer: the
   * page's activity.
   */
  public static WebViewActivity followThePage(Activity activity) throws Exception {
    Intent pageStart = await(() -> shadowOf(activity).getNextStartedActivityForResult()).intent;
    WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, pageStart).setup().get();
    ShadowWebView web = shadowOf((WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0));
    web.getWebViewClient().shouldOverrideUrlLoading(null, visit(web.getLastLoadedUrl()));
    shadowOf(activity).receiveResult(pageStart, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
    return page;
  }

  /** The view with this id, once the activity shows it. */
  public static View screen(Activity activity, int id) throws Exception {
    return await(() -> {
      View view = activity.findViewById(id);
      return view != null && view.isShown() ? view : null;
    });
  }

  /**
   * Starts the app in the account library's process, as Android does for the library's provider: a second
   * MainApplication under that process's name.
   */
  public MainApplication startPassportProcess() {
    String packageName = application.getPackageName();
    ShadowApplication.setProcessName(packageName + application.getString(R.string.passport_process_name));
    try {
      MainApplication passportProcess = new MainApplication();
      ReflectionHelpers.callInstanceMethod(Application.class, passportProcess, "attach",
          ClassParameter.from(Context.class, application.getBaseContext()));
      passportProcess.onCreate();
      return passportProcess;
    } finally {
      ShadowApplication.setProcessName(packageName);
    }
  }

  /** Starts the app's activity, which puts itself in front of the modules. */
  public MainActivity resumeActivity() {
    return Robolectric.buildActivity(MainActivity.class).setup().get();
  }

  /** Makes a JS call and runs the app until it settles; returns what came back. */
  public Object call(String module, String method, Object... args) throws Exception {
    CompletableFuture<Object> result = react.callFunction(module, method, new JSONArray(Arrays.asList(args)));
    runUntil(result::isDone, () -> module + "." + method + " did not settle");
    return result.get();
  }

  /** Runs the app until done holds, for 10 s at most. */
  private void runUntil(BooleanSupplier done, Supplier<String> timeout) throws Exception {
    long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
    while (true) {
      settle();
      if (done.getAsBoolean()) {
        return;
      }
      if (System.nanoTime() > deadline) {
        throw new TimeoutException(timeout.get());
      }
      Thread.sleep(5);
    }
  }

  /** Runs the main looper and the services started or stopped meanwhile, until nothing is left to do. */
  public void settle() throws Exception {
    ShadowApplication app = shadowOf(application);
    boolean busy = true;
    while (busy) {
      shadowOf(Looper.getMainLooper()).idle();
      busy = false;
      for (Intent stop; (stop = app.getNextStoppedService()) != null; busy = true) {
        ServiceController<? extends Service> service = services.remove(stop.getComponent().getClassName());
        if (service != null) {
          service.destroy();
        }
      }
      JobScheduler scheduler = application.getSystemService(JobScheduler.class);
      for (JobInfo job : scheduler.getAllPendingJobs()) {
        scheduler.cancel(job.getId());
        runJob(job);
        busy = true;
      }
      for (Intent start; (start = app.getNextStartedService()) != null; busy = true) {
        String name = start.getComponent().getClassName();
        ServiceController<? extends Service> service = services.get(name);
        if (service == null) {
          service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), start).create();
          services.put(name, service);
        } else {
          service.withIntent(start);
        }
        service.startCommand(0, ++startId);
      }
    }
  }

  /**
   * Runs a job the app scheduled as the system does (Robolectric only records it): binds its service, which the
   * manifest must declare with the job permission, starts the job with one work item (its service's intent) and waits,
   * for 10 s at most, until the service has asked for the next item, that is until the work is done.
   */
  private void runJob(JobInfo job) throws Exception {
    ServiceInfo info = application.getPackageManager().getServiceInfo(job.getService(), 0);
    if (!"android.permission.BIND_JOB_SERVICE".equals(info.permission)) {
      throw new IllegalArgumentException(job.getService() + " is not declared with BIND_JOB_SERVICE");
    }
    Intent work = new Intent().setComponent(job.getService());
    ServiceController<? extends Service> service =
        Robolectric.buildService(Class.forName(info.name).asSubclass(Service.class), work).create();
    CountDownLatch done = new CountDownLatch(1);
    Queue<JobWorkItem> items = new ConcurrentLinkedQueue<>(Collections.singletonList(new JobWorkItem(work)));
    IJobCallback.Stub callback = new IJobCallback.Stub() {
      @Override
      public JobWorkItem dequeueWork(int jobId) {
        JobWorkItem item = items.poll();
        if (item == null) {
          done.countDown();
        }
        return item;
      }

      @Override
      public boolean completeWork(int jobId, int workId) {
        return true;
      }

      @Override
      public void jobFinished(int jobId, boolean reschedule) {
        done.countDown();
      }

      @Override
      public void acknowledgeStartMessage(int jobId, boolean ongoing) {}

      @Override
      public void acknowledgeStopMessage(int jobId, boolean reschedule) {}

      @Override
      public void acknowledgeGetTransferredDownloadBytesMessage(int jobId, int workId, long bytes) {}

      @Override
      public void acknowledgeGetTransferredUploadBytesMessage(int jobId, int workId, long bytes) {}

      @Override
      public void updateEstimatedNetworkBytes(int jobId, JobWorkItem item, long download, long upload) {}

      @Override
      public void updateTransferredNetworkBytes(int jobId, JobWorkItem item, long download, long upload) {}

      @Override
      public void setNotification(int jobId, int id, Notification notification, int policy) {}
    };
    IJobService.Stub.asInterface(service.get().onBind(work)).startJob(new JobParameters(callback, null,
        job.getId(), job.getExtras(), job.getTransientExtras(), null, 0, true, false, false, null, null, null));
    long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
    while (!done.await(5, TimeUnit.MILLISECONDS)) {
      shadowOf(Looper.getMainLooper()).idle();
      if (System.nanoTime() > deadline) {
        throw new TimeoutException("job " + job.getService() + " did not finish");
      }
    }
    shadowOf(Looper.getMainLooper()).idle();
    service.destroy();
  }

  /**
   * Syncs the account as the system's sync does: binds the sync adapter the manifest declares for the account's type
   * and the authority (its android.content.SyncAdapter meta-data), once a provider serves the authority, and waits,
   * for 10 s at most, for the result it reports.
   */
  public SyncResult sync(Account account, String authority) throws Exception {
    if (application.getPackageManager().resolveContentProvider(authority, 0) == null) {
      throw new IllegalArgumentException("no provider serves " + authority);
    }
    Intent bind = new Intent("android.content.SyncAdapter").setPackage(application.getPackageName());
    for (ResolveInfo resolved : application.getPackageManager().queryIntentServices(bind, PackageManager.GET_META_DATA)) {
      ServiceInfo info = resolved.serviceInfo;
      try (XmlResourceParser xml = application.getResources().getXml(info.metaData.getInt("android.content.SyncAdapter"))) {
        while (xml.next() != XmlPullParser.START_TAG) {
          continue;
        }
        String android = "http://schemas.android.com/apk/res/android";
        int authorityId = xml.getAttributeResourceValue(android, "contentAuthority", 0);
        String adapterAuthority = authorityId != 0 ? application.getString(authorityId)
            : xml.getAttributeValue(android, "contentAuthority");
        if (!account.type.equals(xml.getAttributeValue(android, "accountType")) || !authority.equals(adapterAuthority)) {
          continue;
        }
      }
      bind.setComponent(new ComponentName(info.packageName, info.name));
      Service service = Robolectric.buildService(Class.forName(info.name).asSubclass(Service.class), bind).create().get();
      CompletableFuture<SyncResult> result = new CompletableFuture<>();
      // The adapter takes syncs from the system only.
      ShadowBinder.setCallingUid(Process.SYSTEM_UID);
      try {
        ISyncAdapter.Stub.asInterface(service.onBind(bind)).startSync(new ISyncContext.Stub() {
          @Override
          public void sendHeartbeat() {}

          @Override
          public void onFinished(SyncResult syncResult) {
            result.complete(syncResult);
          }
        }, authority, account, new Bundle());
      } finally {
        ShadowBinder.reset();
      }
      runUntil(result::isDone, () -> "the sync of " + account + " did not finish");
      return result.get();
    }
    throw new IllegalArgumentException("no sync adapter for " + account.type + " and " + authority);
  }

  /** Waits until the app has emitted count events of this name, running it meanwhile; returns them. */
  public List<JSONArray> awaitEvents(String name, int count) throws Exception {
    runUntil(() -> events(name).size() >= count, () -> count + " × " + name + ", got " + react.getEmittedEvents());
    return events(name);
  }

  public List<JSONArray> events(String name) {
    List<JSONArray> events = react.getEmittedEvents();
    events.removeIf(event -> !name.equals(event.optString(0)));
    return events;
  }
}
