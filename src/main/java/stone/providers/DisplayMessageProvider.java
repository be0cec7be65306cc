/*
 * Shows a text message on a connected pinpad from a background task. doInBackground checks the
 * pinpad, the session user and the message, then sends a DSP request and waits for one reply,
 * using a writer and a reader built over the same pinpad streams. The outcome is reported through
 * the inherited success flag and errorsList.
 */
package stone.providers;

import android.content.Context;

import stone.application.enums.ErrorsEnum;
import stone.providers.commands.CommandWriter;
import stone.providers.commands.dsp.DspRequestCommand;
import stone.providers.commands.dsp.DspResponseCommand;
import stone.utils.GlobalInformations;
import stone.utils.Logger;
import stone.utils.PinpadObject;
import stone.utils.RequestAsyncTaskAbstract;
import stone.utils.Stone;
import stone.utils.Utilities;

public class DisplayMessageProvider extends RequestAsyncTaskAbstract {

    String messageToShow;
    PinpadObject pinpadObject;
    
    public DisplayMessageProvider(Context context, String message, PinpadObject pinpadObject) {
        super(context);
        this.messageToShow = message;
        this.pinpadObject = pinpadObject;

    }

    @Override
    protected Object doInBackground(Object[] params) {

        try {
            if(pinpadObject == null){
                errorsList.add(ErrorsEnum.PINPAD_CONNECTION_NOT_FOUND);
                throw new Exception("Your pinpad is null, check your connection with him");
            }

            // Each failed check adds its specific error before throwing, and the catch below then
            // adds GENERIC_ERROR as well.
            if(GlobalInformations.sessionApplication.getUserModelList() == null || GlobalInformations.sessionApplication.getUserModelList().size() < 0 || GlobalInformations.getUserModel(0) == null){
                errorsList.add(ErrorsEnum.USERMODEL_NOT_FOUND);
                throw new Exception("Erro in your session, call StoneStart.init. UserModel not found.");
            }

            if (Stone.getPinpadListSize() == 0){
                errorsList.add(ErrorsEnum.PINPAD_CONNECTION_NOT_FOUND);
                throw new Exception("Pinpad not found");
            }
            else if(messageToShow == null){
               // A null message throws without a specific error, so only GENERIC_ERROR is
               // recorded.
               throw new Exception("Your massage is null, please check it.");
           }

            CommandWriter commandWriter;
            CommandReader commandReader;

                commandWriter = new CommandWriter(pinpadObject.getInputStream(), pinpadObject.getOutPutStream(), SECOND);
                commandReader = new CommandReader(getContext(), pinpadObject.getInputStream(), pinpadObject.getOutPutStream());

                // Replaces the 30-second reply wait with SECOND for both the SYN and the ETB
                // searches.
                commandReader.changeDefaultTimeOutReader(SECOND);

                DspRequestCommand dspRequestCommand = new DspRequestCommand();
                dspRequestCommand.setMessage(Utilities.STRINGS.normalizeString(messageToShow));

                commandWriter.writeRequest(dspRequestCommand);
                // getResponse returns whatever frame comes first; a reply of another type makes
                // this cast throw ClassCastException, which the catch below handles like any other
                // failure.
                DspResponseCommand dspResponseCommand = (DspResponseCommand) commandReader.getResponse();

                if (dspResponseCommand != null) {
                    this.success = true;
                }
               else{
                    errorsList.add(ErrorsEnum.NULL_RESPONSE);
                    throw new Exception("Display massage response is null");
                }
        } catch (Exception e) {
            errorsList.add(ErrorsEnum.GENERIC_ERROR);
            Logger.saveStackTrace(getContext(), e);

            // On any failure this pinpad is removed from Stone's list, as long as that list is not
            // empty.
            if(Stone.getPinpadListSize() > 0) Stone.removePinpadAtIndex(this.pinpadObject);
        }

        // Always null; the outcome is carried only by success and errorsList.
        return null;
    }


}
