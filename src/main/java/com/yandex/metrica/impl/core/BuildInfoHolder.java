/*
 * A model that carries a single BuildInfo value.
 */
package com.yandex.metrica.impl.core;

public class BuildInfoHolder extends ModelBase
{

    public final BuildInfo info;

    public BuildInfoHolder(BuildInfo buildInfo)
    {
        info = buildInfo;
    }
}
