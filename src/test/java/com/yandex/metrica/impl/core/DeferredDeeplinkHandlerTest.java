package com.yandex.metrica.impl.core;

import static org.junit.Assert.assertEquals;

import com.yandex.metrica.DeferredDeeplinkListener;
import com.yandex.metrica.DeferredDeeplinkParametersListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Which answer each listener gets for the install referrer the parser read.
 */
@RunWith(RobolectricTestRunner.class)
public class DeferredDeeplinkHandlerTest {

  private final List<String> answers = new ArrayList<>();

  @Test
  public void laterLaunchesAndReferrersWithoutADeeplinkGiveErrors() {
    DeeplinkParser parser = new DeeplinkParser();

    // Not the first launch: both listeners hear so at once.
    listenedTo(new DeferredDeeplinkHandler(true));
    assertEquals("[deeplink NOT_A_FIRST_LAUNCH null, parameters NOT_A_FIRST_LAUNCH null]", answers.toString());

    // A referrer without a deeplink: both get a parse error with the referrer.
    answers.clear();
    DeferredDeeplinkHandler first = listenedTo(new DeferredDeeplinkHandler(false));
    first.setStartupInfo(parser.parse(null));
    assertEquals("[]", answers.toString());
    first.setStartupInfo(parser.parse("utm_source=ad"));
    assertEquals("[deeplink PARSE_ERROR utm_source=ad, parameters PARSE_ERROR utm_source=ad]", answers.toString());

    // A deeplink without parameters: the deeplink is loaded, the parameters are a parse error.
    answers.clear();
    first = listenedTo(new DeferredDeeplinkHandler(false));
    first.setStartupInfo(parser.parse("deeplink=courier%3A%2F%2Forders"));
    assertEquals("[deeplink courier://orders, parameters PARSE_ERROR deeplink=courier%3A%2F%2Forders]",
        answers.toString());
  }

  private DeferredDeeplinkHandler listenedTo(DeferredDeeplinkHandler handler) {
    handler.setDeeplinkListener(new DeferredDeeplinkListener() {
      @Override
      public void onDeeplinkLoaded(String deeplink) {
        answers.add("deeplink " + deeplink);
      }

      @Override
      public void onError(Error error, String referrer) {
        answers.add("deeplink " + error + " " + referrer);
      }
    });
    handler.setParametersListener(new DeferredDeeplinkParametersListener() {
      @Override
      public void onParametersLoaded(Map<String, String> parameters) {
        answers.add("parameters " + parameters);
      }

      @Override
      public void onError(Error error, String referrer) {
        answers.add("parameters " + error + " " + referrer);
      }
    });
    return handler;
  }
}
