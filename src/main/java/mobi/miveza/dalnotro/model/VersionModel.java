/*
 * A plain boolean, so a notice_update value without updateVersion reads as false and asks for
 * nothing.
 */
package mobi.miveza.dalnotro.model;

/**
 * The remote "notice_update" value: {"updateVersion": true} asks the user to update the app and
 * makes the bundled demo photos reload.
 */
public class VersionModel extends Representation {
    private boolean updateVersion;

    public boolean isUpdateVersion() {
        return updateVersion;
    }

    public void setUpdateVersion(boolean updateVersion) {
        this.updateVersion = updateVersion;
    }
}
