/*
 * Holds one pinpad's identity and settings (name, MAC address, printing support, manufacturer,
 * Bluetooth major device class, acquirer, last connection time) together with the Bluetooth socket
 * and streams used to talk to it. Plain setters fill every field, and nothing here opens or closes
 * the socket or streams, so the code that connects must store them and release them. Pinpads sort
 * by their lastConnectionAt text through compareTo, so an ascending sort puts pinpads with no
 * value first and then orders the rest by that text. Two pinpads are equal under equals when their
 * MAC addresses match.
 */
package stone.utils;

import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothSocket;
import android.support.annotation.NonNull;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.text.ParseException;
import java.util.Date;

import stone.application.enums.Acquirer;

public class PinpadObject extends BluetoothClass.Device implements Comparable<PinpadObject> {
    /**
     * Boxed, so it stays null until setId is called, unlike the int majorDevice, which defaults to
     * 0.
     */
    private Integer id;
    private String name;
    private String mac_address;
    private boolean print_support;
    private String timeToConnect; //pinpad connection time

    private String manufacter;
    private int majorDevice;
    /**
     * Text read by compareTo and parsed by getLastConnectionAsDate; null means no connection was
     * recorded, and such a pinpad sorts first.
     */
    private String lastConnectionAt;
    private Acquirer pinpadAcquirer;

    /**
     * Transient, like the other connection objects below: Java serialization skips them, so a
     * deserialized pinpad has no reader, streams or socket and must be connected again.
     */
    private transient InputStreamReader inputStreamReader;
    private transient BufferedReader bufferedReader;
    private transient InputStream inputStream;
    private transient OutputStream outPutStream;
    private transient BluetoothSocket bluetoothSocket;


    /**
     * Leaves every field at its default, for code that fills the object through setters.
     */
    public PinpadObject() {

    }

    /**
     * Id, acquirer, manufacturer, connection times and all streams stay unset.
     */
    public PinpadObject(String pinpadName, String macAddress, boolean print_support) {
        this.name = pinpadName;
        this.mac_address = macAddress;
        this.print_support = print_support;
    }

    public String getLastConnectionAt() {
        return lastConnectionAt;
    }

    public void setLastConnectionAt(String lastConnectionAt) {
        this.lastConnectionAt = lastConnectionAt;
    }

    /**
     * Parses lastConnectionAt through DateUtils.fromDate; on ParseException the stack trace is
     * printed and null is returned, so callers must handle a null date.
     */
    public Date getLastConnectionAsDate() {
        Date last = null;
        try {
            last = new DateUtils().fromDate(lastConnectionAt);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return last;
    }

    /**
     * @return Manufacter of the pinpad
     */
    public String getManufacter() {
        return manufacter;
    }

    public void setManufacter(String manufacter) {
        this.manufacter = manufacter;
    }

    /**
     * @return pinpad name
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return mac address
     */
    public String getMacAddress() {
        return mac_address;
    }

    public void setMac_address(String mac_address) {
        this.mac_address = mac_address;
    }

    /**
     * @return if the pinpad has printing support
     */
    public boolean isPrintSupport() {
        return print_support;
    }

    public void setPrintSupport(boolean print_support) {
        this.print_support = print_support;
    }

    /**
     * @return id of the pinpad
     */
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * @return pinpad connection time
     */
    public String getTimeToConnect() {
        return timeToConnect;
    }

    public void setTimeToConnect(String timeToConnect) {
        this.timeToConnect = timeToConnect;
    }

    /**
     * @return integer that represents the bluetooth major device
     */
    public int getMajorDevice() {
        return majorDevice;
    }

    public void setMajorDevice(int majorDevice) {
        this.majorDevice = majorDevice;
    }

    public InputStreamReader getInputStreamReader() {
        return inputStreamReader;
    }

    public void setInputStreamReader(InputStreamReader inputStreamReader) {
        this.inputStreamReader = inputStreamReader;
    }

    public BufferedReader getBufferedReader() {
        return bufferedReader;
    }

    public void setBufferedReader(BufferedReader bufferedReader) {
        this.bufferedReader = bufferedReader;
    }

    /**
     * @return output stream
     */
    public OutputStream getOutPutStream() {
        return outPutStream;
    }

    public void setOutPutStream(OutputStream outPutStream) {
        this.outPutStream = outPutStream;
    }

    /**
     * @return Input stream
     */
    public InputStream getInputStream() {
        return inputStream;
    }

    public void setInputStream(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    /**
     * @return bluetooth socket
     */
    public BluetoothSocket getBluetoothSocket() {
        return bluetoothSocket;
    }

    public void setBluetoothSocket(BluetoothSocket bluetoothSocket) {
        this.bluetoothSocket = bluetoothSocket;
    }

    public Acquirer getPinpadAcquirer() {
        return pinpadAcquirer;
    }

    public void setPinpadAcquirer(Acquirer pinpadAcquirer) {
        this.pinpadAcquirer = pinpadAcquirer;
    }

    /**
     * @param pinpadToCheck Pinpad that you want to compare if it is equals to this pinpad
     * @return boolean - true if the current pinpad has the same mac address as pinpadToCheck
     */
    public boolean equals(PinpadObject pinpadToCheck) {
        // Matches on MAC address alone, ignoring name, id and every other field, and this pinpad's
        // MAC address must be set. The parameter type is PinpadObject, so this method is chosen
        // only when the argument's compile-time type is PinpadObject; calls made through Object go
        // to the inherited equals.
        return this.getMacAddress().equals(pinpadToCheck.getMacAddress());
    }

    @Override
    public int compareTo(@NonNull PinpadObject otherPinpad) {
        // Compares the raw lastConnectionAt strings, so the order matches time order only if the
        // stored format sorts that way. A pinpad without a value sorts before every pinpad with
        // one, and two without one tie.
        int compared = (this.getLastConnectionAt() == null ? 0 : 1) - (otherPinpad.getLastConnectionAt() == null ? 0 : 1);

        if (otherPinpad.getLastConnectionAt()!=null
                && this.getLastConnectionAt()!=null){
            // Plain String order, character by character, e.g. "10" against "9" is negative
            // because '1' is less than '9'.
            compared = this.getLastConnectionAt().compareTo(otherPinpad.getLastConnectionAt());
        }

        return compared;
    }

    /**
     * Lists every stored field but none of the transient connection objects.
     */
    @Override
    public String toString() {
        return "PinpadObject{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", mac_address='" + mac_address + '\'' +
                ", print_support=" + print_support +
                ", timeToConnect='" + timeToConnect + '\'' +
                ", manufacter='" + manufacter + '\'' +
                ", majorDevice=" + majorDevice +
                ", lastConnectionAt='" + lastConnectionAt + '\'' +
                ", pinpadAcquirer=" + pinpadAcquirer +
                '}';
    }
}
