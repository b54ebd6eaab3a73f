/*
 * A FileProvider subclass that adds nothing and inherits all behavior.
 */
package com.lorretec.compat.task.service;

import android.support.v4.content.FileProvider;

public class ApkProvider extends FileProvider {
}
