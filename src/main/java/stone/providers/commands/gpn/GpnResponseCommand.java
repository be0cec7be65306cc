/*
 * Parses a GPN reply. After the base class takes the authenticated string, the constructor reads a
 * three-digit length, then a 16-character PIN block, then a 20-character key serial number, in
 * that order.
 */
package stone.providers.commands.gpn;

import stone.providers.commands.CommandResponseAbstract;
import stone.utils.LogUtils;

public class GpnResponseCommand extends CommandResponseAbstract {

    private String pinBlk;
    private String keySerialNumber;

    public GpnResponseCommand(String authenticatedCommand) {
        super(authenticatedCommand);

        try {
            commandLength = readInt(3);
            pinBlk = readString(16);
            keySerialNumber = readString(20);
        } catch (Exception e) {
            LogUtils.logeInternal("Erro", "Error in GcrResponse constructor", e);
        }
    }

    public String getPinBlk() {
        return pinBlk;
    }

    public void setPinBlk(String pinBlk) {
        this.pinBlk = pinBlk;
    }

    public String getKeySerialNumber() {
        return keySerialNumber;
    }

    public void setKeySerialNumber(String keySerialNumber) {
        this.keySerialNumber = keySerialNumber;
    }

    @Override
    public String toString() {
        return "GpnResponseCommand{" +
                "pinBlk='" + pinBlk + '\'' +
                ", keySerialNumber='" + keySerialNumber + '\'' +
                '}';
    }
}
