/*
 * Subclass of the support FileProvider; installForN builds its install Uris through it.
 */
package cn.dalvotor.control.reco;

import android.support.v4.content.FileProvider;

public class GoFileProvider extends FileProvider {
}
