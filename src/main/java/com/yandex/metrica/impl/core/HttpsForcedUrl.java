/*
 * URL wrapper that rewrites an http scheme to https before handing the URL to the base, and always
 * reports HTTPS as required.
 */
package com.yandex.metrica.impl.core;

import android.net.Uri;
import android.text.TextUtils;

public class HttpsForcedUrl
extends BaseUrl
{
  public HttpsForcedUrl(String url)
  {
    super(toHttps(url));
  }
  
  private static String toHttps(String url)
  {
    if (!TextUtils.isEmpty(url))
    {
      Uri uri = Uri.parse(url);
      if ("http".equals(uri.getScheme())) {
        url = uri.buildUpon().scheme("https").build().toString();
      }
    }
    for (;;)
    {
      return url;
    }
  }
  
  @Override
  public boolean isHttpsRequired()
  {
    return true;
  }
}
