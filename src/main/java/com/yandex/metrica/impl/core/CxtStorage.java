/*
 * BaseSerializer wired with fixed default collaborators under the name "cxt".
 */
package com.yandex.metrica.impl.core;

import com.yandex.metrica.impl.ob.Mx;

public class CxtStorage extends BaseSerializer {
    public CxtStorage() {
        super(new StateStore(), new StructuredReader(), new Mx(), new BackupStore(), "cxt");
    }
}
