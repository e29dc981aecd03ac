/*
 * Checks that a process name belongs to this app: the part before the first colon must equal the
 * context's package name.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;
import android.text.TextUtils;

public class ProcessNameValidator
    implements Validator<String>
{

    private final Context context;

    public ProcessNameValidator(Context context1)
    {
        context = context1;
    }

    @Override
    public ValidationResult validate(String processName)
    {
        if (TextUtils.isEmpty(processName))
        {
            return ValidationResult.failed(this, "Process name is null or empty");
        }
        String packageName = context.getPackageName();
        // For example, for package com.app, both "com.app:worker" and plain "com.app" pass, while
        // "com.other:x" fails.
        if (packageName.equals(processName.split(":")[0]))
        {
            return ValidationResult.successful(this);
        } else
        {
            return ValidationResult.failed(this, String.format("Invalid process name: %s. Format: \"%s:{PROCESS_NAME_POSTFIX}\". For example:\"%s:Metrica\"", processName, packageName, packageName));
        }
    }
}
