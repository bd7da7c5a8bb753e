// Stand-in for the Permissions plug-in's handler (no registry serves it): McftProfiler only holds it.
package com.nijiko.permissions;

public class PermissionHandler {
}
