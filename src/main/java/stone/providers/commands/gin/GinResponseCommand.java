/*
 * Parses a GIN reply that describes the terminal. After a 3-digit length, seven fixed-width text
 * fields follow in order, and each is trimmed before it is stored. The getters only return what
 * the constructor parsed, and no setters exist.
 */
package stone.providers.commands.gin;

import stone.providers.commands.CommandResponseAbstract;
import stone.utils.LogUtils;

public class GinResponseCommand extends CommandResponseAbstract {
    String name; //Name of terminal (ascii char)
    String model; //Model of terminal(ascii char)
    String ctlssup; //Contactless Support Terminal
    String sover; //Software Version
    String specver; //Spec version
    String manver; //Manufacturer version
    String serialNumber; //Serial Number of terminal

    public GinResponseCommand(String response) {
        super(response);
        try {
            // The length goes into the inherited commandLength field, which toString prints.
            this.commandLength = readInt(3);
            // The widths add up to 100 characters (20+19+1+20+4+16+20). Trimming drops surrounding
            // spaces, so a name padded to 20 may come back shorter.
            name = readString(20).trim();
            model = readString(19).trim();
            ctlssup = readString(1).trim();
            sover = readString(20).trim();
            specver = readString(4).trim();
            manver = readString(16).trim();
            serialNumber = readString(20).trim();

        } catch (Exception e) {
            LogUtils.logeInternal("Erro", "Error in GcrResponse constructor", e);
        }
    }

    public String getName() {
        return name;
    }

    public String getModel() {
        return model;
    }

    public String getCtlssup() {
        return ctlssup;
    }

    public String getSover() {
        return sover;
    }

    public String getSpecver() {
        return specver;
    }

    public String getManver() {
        return manver;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    @Override
    public String toString() {
        return "GinResponseCommand{" +
                "commandLength=" + commandLength +
                ", name='" + name + '\'' +
                ", model='" + model + '\'' +
                ", ctlssup='" + ctlssup + '\'' +
                ", sover='" + sover + '\'' +
                ", specver='" + specver + '\'' +
                ", manver='" + manver + '\'' +
                ", serialNumber='" + serialNumber + '\'' +
                '}';
    }
}
