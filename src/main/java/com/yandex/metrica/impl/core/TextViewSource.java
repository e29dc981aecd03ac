/*
 * View source specialised to Android TextView instances.
 */
package com.yandex.metrica.impl.core;

import android.widget.TextView;

public interface TextViewSource
    extends ViewSource<TextView>
{
}
