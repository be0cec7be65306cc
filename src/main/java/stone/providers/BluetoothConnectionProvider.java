/*
 * Connects to a pinpad over a Bluetooth RFCOMM socket as a background task and, if every check
 * passes, registers and stores it. onPreExecute first switches Bluetooth on when the adapter is
 * off, and only continues pre-execution once that succeeds. doInBackground refuses a pinpad
 * already in the `Stone` list, then opens the socket and streams, and sends three commands in
 * order. OPN proves the device is compatible, GIN reads model and serial to decide print support,
 * and GDU looks for a key index. Each command reuses the streams stored on `pinpadObject`. Each
 * failure maps to one `ErrorsEnum` entry, and the finally block adds and persists the pinpad only
 * on full success.
 */
package stone.providers;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.UUID;

import stone.application.enums.Acquirer;
import stone.application.enums.ErrorsEnum;
import stone.application.interfaces.StoneCallbackInterface;
import stone.connections.TurnOnBluetooth;
import stone.database.pinpad.PinpadDAO;
import stone.exception.IncompatibleDeviceException;
import stone.exception.PinpadWithoutKeyException;
import stone.providers.commands.CommandWriter;
import stone.providers.commands.gdu.GduRequestCommand;
import stone.providers.commands.gdu.GduResponseCommand;
import stone.providers.commands.gin.GinRequestCommand;
import stone.providers.commands.gin.GinResponseCommand;
import stone.providers.commands.opn.OpnRequestCommand;
import stone.utils.DateUtils;
import stone.utils.LogUtils;
import stone.utils.Logger;
import stone.utils.PinpadObject;
import stone.utils.RequestAsyncTaskAbstract;
import stone.utils.Stone;
import stone.utils.StopWatch;

/**
 * Relies on the inherited `success` flag and `errorsList`, which doInBackground sets to report the
 * outcome; neither is declared in this class.
 */
public class BluetoothConnectionProvider extends RequestAsyncTaskAbstract {

    private final String TAG = "STONE_BLUETOOTH";
    /**
     * The pinpad being connected: it receives the socket, the streams, the name, the manufacturer,
     * print support and acquirer from the steps below, and is the object that is added to the list
     * and inserted into the database.
     */
    private PinpadObject pinpadObject;
    /**
     * Writer and reader are rebuilt by each command method, so they only ever hold the pair for
     * the most recent command.
     */
    private CommandWriter writer;
    private CommandReader reader;
    private StopWatch stopWatch = new StopWatch();
    private boolean statusConnection = false;
    /**
     * Opened in the constructor and closed in onPostExecute, so one provider instance covers a
     * single run.
     */
    private PinpadDAO pinpadDAO;

    public BluetoothConnectionProvider(Context context, PinpadObject pinpadToConnect) {
        super(context);
        this.pinpadObject = pinpadToConnect;
        pinpadDAO = new PinpadDAO(context);
    }

    /**
     * Lets the Bluetooth callback run the superclass pre-execution once the adapter has been
     * switched on.
     */
    private void callOnPre() {
        super.onPreExecute();
    }

    @Override
    protected void onPreExecute() {
        // When the adapter is off, pre-execution is deferred to the TurnOnBluetooth success
        // callback; its onError does nothing, so on failure the superclass pre-execution is not
        // run from here.
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            TurnOnBluetooth turnOnBluetooth = new TurnOnBluetooth(getContext());
            turnOnBluetooth.useDefaultUI(this.isDefaultUI());
            turnOnBluetooth.setDialogTitle("Bluetooth");
            turnOnBluetooth.setDialogMessage("Ligando bluetooth..");
            turnOnBluetooth.setConnectionCallback(new StoneCallbackInterface() {
                @Override
                public void onSuccess() {
                    callOnPre();
                }

                @Override
                public void onError() {
                }
            });
            turnOnBluetooth.execute();
        } else {
            super.onPreExecute();
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // Timing starts before the duplicate check, so the logged time covers every step,
        // including early rejection.
        stopWatch.startCount();
        LogUtils.logd(TAG, "> Start method doInBackground()");
        try {
            /*
            * if already has a pinpad connected.
            * */
            if (Stone.isConnectedToPinpad()) {
                // Pinpads are compared with equals against each listed entry. A match returns
                // before any socket is opened, and statusConnection stays false, so the finally
                // block leaves the list untouched.
                if (Stone.getPinpadListSize() > 0) {
                    for (int count = 0; count < Stone.getPinpadListSize(); count++) {
                        PinpadObject pinpadObjectToCheck = Stone.getPinpadFromListAt(count);
                        if (pinpadObjectToCheck.equals(pinpadObject)) {
                            errorsList.add(ErrorsEnum.PINPAD_ALREADY_CONNECTED);
                            Log.e(TAG, "> EXCEPTION: PINPAD_ALREADY_CONNECTED");
                            return null;
                        }
                    }
                }
            }

            LogUtils.logd(TAG, "> Step 1. Creating connection ");
            // getRemoteDevice rejects a malformed MAC address with IllegalArgumentException, which
            // lands in the generic catch as IO_ERROR_WITH_PINPAD.
            BluetoothDevice btDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(pinpadObject.getMacAddress());

            // The socket targets a fixed service record UUID and is kept on `pinpadObject` so that
            // later steps and other code reuse the same connection.
            pinpadObject.setBluetoothSocket(btDevice.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805f9b34fb")));

            LogUtils.logd(TAG, "> Step 2. [REQUEST] Creating RFCOMM socket");
            // connect() blocks until the link is up; an IOException here is reported as TIME_OUT.
            pinpadObject.getBluetoothSocket().connect();

            // Set only after connect() succeeds, and cleared when a later step fails. The finally
            // block uses it so that only a pinpad that actually connected is removed from or added
            // to the list.
            statusConnection = true;
            LogUtils.logd(TAG, "> Step 2. [RESULT] Devices connected");
            LogUtils.logd(TAG, "> Step 3. [REQUEST] Get input and output streams");
            /*
            * get a BufferedReader and the output stream of the socket.
            * */
            getInputAndOutPutStreams();

            LogUtils.logd(TAG, "> Step 3. [RESULT] Get input and output streams");

            LogUtils.logd(TAG, "> Step 4. [REQUEST] Try send OPN command, it verifies that it is a compatible device");
            // Throws IncompatibleDeviceException when OPN gets no usable reply, which maps to
            // DEVICE_NOT_COMPATIBLE.
            writeAndReadOpnCommand();
            LogUtils.logd(TAG, "> Step 4. [RESULT] OPN command response OK, it's a compatible device");

            LogUtils.logd(TAG, "> Step 5. [REQUEST] check if device support print");

            // A failed GIN exchange does not abort the connection; it only yields false for print
            // support.
            pinpadObject.setPrintSupport(checkIfPinpadSupportPrint());

            LogUtils.logd(TAG, "> Step 5. [RESULT] Support print? " + pinpadObject.isPrintSupport());

            pinpadObject.setLastConnectionAt(new DateUtils().nowToString());

            // Throws PinpadWithoutKeyException when neither acquirer index has a key; any other
            // failure inside, such as a null GDU response, ends in IO_ERROR_WITH_PINPAD.
            checkIfPinpadHasKey();

            // Reached only when every step above succeeded without throwing.
            success = true;

        } catch (IncompatibleDeviceException incompatible) {
            Log.e(TAG, "> EXCEPTION IncompatibleDeviceException");
            errorsList.add(ErrorsEnum.DEVICE_NOT_COMPATIBLE);
            Logger.saveStackTrace(getContext(), incompatible);
        } catch (IOException e) {
            Log.e(TAG, "> EXCEPTION IOException, " + e.getMessage(), e);
            errorsList.add(ErrorsEnum.TIME_OUT);
            Logger.saveStackTrace(getContext(), e);
        } catch (PinpadWithoutKeyException e) {
            Log.e(TAG, "> EXCEPTION PinpadWithoutKeyException");
            errorsList.add(ErrorsEnum.PINPAD_WITHOUT_KEY);
            Logger.saveStackTrace(getContext(), e);
        } catch (Exception e) {
            Log.e(TAG, "> EXCEPTION Exception, " + e.getMessage(), e);
            errorsList.add(ErrorsEnum.IO_ERROR_WITH_PINPAD);
            Logger.saveStackTrace(getContext(), e);
        } finally {
            LogUtils.logd(TAG, "> Time to create connection: " + stopWatch.stopCountAndGetTime());
            // Only a pinpad whose socket connected is touched here: on failure it is removed from
            // the Stone list and its socket closed, on success it is added, timed and persisted.
            if (!success) {
                if (statusConnection) {
                    Stone.removePinpadAtIndex(pinpadObject);
                    statusConnection = false;
                }
            } else {
                if (statusConnection) {
                    Stone.addPinpad(pinpadObject);
                    // The connect time is stored on the pinpad before insert, so the database row
                    // includes it.
                    pinpadObject.setTimeToConnect(stopWatch.stopCountAndGetTime());
                    pinpadDAO.insert(pinpadObject);
                }
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);

        pinpadDAO.getAllPinpads();

        // Closes the DAO from the constructor after doInBackground has finished using it for the
        // insert.
        pinpadDAO.close();
    }

    /**
    * Get an InputStream from the socket using bluetoothSocket.getInputStream
    * and wrap it in a BufferedReader.
    * This will allow to read data efficiently and conveniently.
    * Get the OutputStream from the socket using bluetoothSocket.getOutputStream
    * */
    private void getInputAndOutPutStreams() throws IOException {
        pinpadObject.setInputStream(pinpadObject.getBluetoothSocket().getInputStream());
        pinpadObject.setOutPutStream(pinpadObject.getBluetoothSocket().getOutputStream());
        // The BufferedReader wraps the same raw input stream, while the command writer and reader
        // below are given the raw streams directly.
        pinpadObject.setInputStreamReader(new InputStreamReader(pinpadObject.getInputStream()));
        pinpadObject.setBufferedReader(new BufferedReader(pinpadObject.getInputStreamReader()));
    }

    /**
     * Sends OPN and waits with the SECOND timeout. The IncompatibleDeviceException thrown for a
     * null reply is itself caught below and replaced, so every failure path leaves as a new
     * IncompatibleDeviceException.
     */
    private void writeAndReadOpnCommand() throws IncompatibleDeviceException {

        try {
            writer = new CommandWriter(pinpadObject.getInputStream(), pinpadObject.getOutPutStream(), null);
            reader = new CommandReader(getContext(), pinpadObject.getInputStream(), pinpadObject.getOutPutStream());

            reader.changeDefaultTimeOutReader(SECOND);
                                                 /*OPN*/
            OpnRequestCommand opnRequestCommand = new OpnRequestCommand();

            writer.writeRequest(opnRequestCommand);

            // A device that does not answer OPN is not compatible.
            if (reader.getResponse() == null) {
                throw new IncompatibleDeviceException();
            }

        } catch (Exception e) {
            e.printStackTrace();
            Logger.saveStackTrace(getContext(), e);
            throw new IncompatibleDeviceException();
        }
    }

    /**
     * Sends GIN and names the pinpad "model-serial", e.g. model D210 and serial 123 give
     * "D210-123"; the GIN name field becomes the manufacturer. Any exception, including a reply
     * that is not a GinResponseCommand, is logged and gives false.
     */
    private boolean checkIfPinpadSupportPrint() {
        boolean isModelMatch = false;
        try {

            writer = new CommandWriter(pinpadObject.getInputStream(), pinpadObject.getOutPutStream(), null);
            reader = new CommandReader(getContext(), pinpadObject.getInputStream(), pinpadObject.getOutPutStream());

            reader.changeDefaultTimeOutReader(this.SECOND);

                                                /*GIN*/
            GinRequestCommand ginRequestCommand = new GinRequestCommand();

            writer.writeRequest(ginRequestCommand);

            GinResponseCommand responseCommand = (GinResponseCommand) reader.getResponse();

            pinpadObject.setName(String.format("%s-%s", responseCommand.getModel(), responseCommand.getSerialNumber()));
            pinpadObject.setManufacter(responseCommand.getName());
            Log.i("GIN", responseCommand.toString());

            isModelMatch = checkIfModelPrint(responseCommand.getModel());

        } catch (Exception e) {
            Logger.saveStackTrace(getContext(), e);
        }
        return isModelMatch;
    }

    /**
     * Matches exactly and case-sensitively against the two listed models: "iWL250" returns true,
     * while "iwl250", "D200" or null return false.
     */
    private boolean checkIfModelPrint(String modelToCheck) {
        boolean supportsPrint = true;
        String[] supportPrintsModel =
                {
                        "D210", "iWL250"
                };
        for (String model : supportPrintsModel) {
            if (model.equals(modelToCheck))
                return supportsPrint;
        }
        return !supportsPrint;
    }

    /**
     * True from a successful connect() until a later failure in doInBackground clears it.
     */
    public boolean getConnectionStatus() {
        return this.statusConnection;
    }

    /**
     * No timeout is changed here, so the reader keeps its default. Index and the TDES
     * encryption method are both set on the request.
     */
    private GduResponseCommand callGduCommand(int index) {
        GduRequestCommand gduRequestCommand = new GduRequestCommand(index);
        gduRequestCommand.setEncryptionMethod(GduRequestCommand.TDES);
        gduRequestCommand.setIndex(index);

        writer = new CommandWriter(pinpadObject.getInputStream(), pinpadObject.getOutPutStream(), null);
        reader = new CommandReader(getContext(), pinpadObject.getInputStream(), pinpadObject.getOutPutStream());

        writer.writeRequest(gduRequestCommand);

        // A null reply is returned as is, and the caller's getKsn() call then throws.
        return (GduResponseCommand) reader.getResponse();
    }

    /**
     * Tries the Acquirer.STONE index first and falls back to Acquirer.ELAVON when the returned KSN
     * is null. The pinpad's acquirer is set to whichever index answered. getAcqidx() must parse as
     * an integer, or NumberFormatException ends the connection as IO_ERROR_WITH_PINPAD.
     */
    private void checkIfPinpadHasKey() throws Exception {

        LogUtils.logd(TAG, "Step 6. [REQUEST] check if pinpad has index");
        Acquirer acqidx = Acquirer.STONE;

        // Set before the first GDU call, so it stays STONE unless the fallback succeeds and
        // overwrites it.
        pinpadObject.setPinpadAcquirer(acqidx);
            /*CALL GDU BY ACQUIRER ENUM STONE*/
        GduResponseCommand gduResponseCommand = callGduCommand(Integer.parseInt(acqidx.getAcqidx()));
            /*IF KSN RETURNED IS NULL*/
        if (gduResponseCommand.getKsn() == null) {
            acqidx = Acquirer.ELAVON;
                /*CALL GDU BY ACQUIRER ENUM ELAVON*/
            gduResponseCommand = callGduCommand(Integer.parseInt(acqidx.getAcqidx()));
            /*IF KSN STILL NULL, DEVICE HAS NO KEY, STOP EXECUTION*/
            if (gduResponseCommand.getKsn() == null) {
                throw new PinpadWithoutKeyException("This device doesn't have acquirer index of Stone or Elavon.");
            }
            pinpadObject.setPinpadAcquirer(acqidx);
        }

        // The KSN goes only to the internal log, while the chosen index is logged normally.
        LogUtils.logdInternal(TAG, String.format("KSN - %s", gduResponseCommand.getKsn()));
        LogUtils.logd(TAG, String.format("Step 6. [RESULT] pinpad has %s index", acqidx.getAcqidx()));
    }
}
