/*
 * BaseSerializer wired with fixed default collaborators under the name "cxt".
 */
package com.yandex.metrica.impl.core;

public class CxtStorage extends BaseSerializer {
    public CxtStorage() {
        super(new StateStore(), new StructuredReader(), new JsonPutter(), new BackupStore(), "cxt");
    }
}
