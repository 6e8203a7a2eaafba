/*
 * Named java.security permission type built on BasicPermission, taking only a name.
 */
package app.codec;

import java.security.BasicPermission;

public final class ConverterPermission extends BasicPermission {

    private static final long serialVersionUID = 1L;

    public ConverterPermission(String name) {
        super(name);
    }
}
