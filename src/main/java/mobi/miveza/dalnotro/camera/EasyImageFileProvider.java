/*
 * An empty FileProvider subclass; FileProvider supplies all of its behavior.
 */
package mobi.miveza.dalnotro.camera;

import androidx.core.content.FileProvider;

public class EasyImageFileProvider extends FileProvider {
}
