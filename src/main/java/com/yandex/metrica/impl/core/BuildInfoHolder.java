/*
 * A model that carries a single BuildInfoStore value.
 */
package com.yandex.metrica.impl.core;

public class BuildInfoHolder extends ModelBase
{

    public final BuildInfoStore info;

    public BuildInfoHolder(BuildInfoStore buildInfo)
    {
        info = buildInfo;
    }
}
