/*
 * Wraps an Android IsoDep link to a contactless card and sends ISO 7816 APDUs over it, then uses
 * those exchanges to select the card's application directory. The isoDep field is the shared
 * state. setIdCpu must supply it and openSEConnection must connect it before any transceive
 * returns data; otherwise the calls log and return null. transceiveAPDU4SelRoot drives selection:
 * it tries two application names in turn, falls back to the master file, then calls
 * transceiveAPDU4SelEcard to pick EC01 or 7F01, reporting the outcome as a ResData. ApduDelegate
 * exposes these operations through IApduCallback, and cancelling the task closes the connection.
 */
package cn.drarara.nfc.ecard.fzinfolk.util.task.base;

import android.nfc.tech.IsoDep;
import android.util.Log;

import cn.drarara.nfc.ecard.fzinfolk.util.StringUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.apdu.ApduResponseUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.apdu.HexUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.network.TsmServiceClient;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResData;

import java.io.IOException;

public class BaseNFCAsyncTask extends BaseCardTask {

    /**
     * Card connection used by every method here; until setIdCpu supplies it, open and close do
     * nothing and transceives return null.
     */
    private IsoDep isoDep;

    public void setIdCpu(IsoDep idCpu) {
        this.isoDep = idCpu;
    }

    /**
     * Close errors are swallowed, so this can run from cleanup paths such as onCancelled or a
     * finally block without throwing.
     */
    public void closeSEConnection() {
        if (isoDep != null) {
            try {
                isoDep.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Connects only when not already connected, so repeated calls are harmless; a null isoDep
     * returns silently and later transceives log and return null.
     */
    public void openSEConnection() throws IOException {

        if (null == isoDep) {
            return;
        }

        if (!isoDep.isConnected()) {
            isoDep.connect();
        }

    }

    /**
     * Converts the hex text to bytes and takes the byte path, so the same status-word handling
     * applies to both forms.
     */
    public byte[] transceiveAPDU(String command) throws IOException, RuntimeException { // 和智能卡交互

        return this.transceiveAPDU(HexUtil.hexStringToBytes(command));

    }

    /**
     * @param command Java原始二进制码输入
     * @return Java原始二进制码输出
     * @throws IOException
     */
    public byte[] transceiveAPDU(byte[] command) throws IOException { // 和智能卡交互

        // Stays null when the command is null or the card is not connected, so callers get null
        // rather than an exception in those cases.
        byte[] response = null;
        if (command == null) {
            Log.e("transceiveAPDU", "byte command is null");
        } else {
            if (null != isoDep && isoDep.isConnected()) {

                // IsoDep timeouts are in milliseconds, so each exchange may wait up to 10 seconds.
                isoDep.setTimeout(10000); // 设置超时时间
                response = isoDep.transceive(command);

                // Only a bare two-byte status word starting with 61 or 6C needs a follow-up;
                // responses that carry data pass straight through.
                if (response.length == 2 && (response[0] == 0x61 || response[0] == 0x6c)) { //兼容两个Status

                    response = handleStatusWord(command, response);

                }

            } else {
                Log.e("transceiveAPDU", "IsoDep is null or isNot Connected");
            }
        }

        return response;
    }

    private byte[] handleStatusWord(byte[] command, byte[] response) throws IOException {

        // Status 61XX means XX bytes are waiting, and a GET RESPONSE with Le = XX fetches them,
        // e.g. 61 1E leads to 00 C0 00 00 1E; since this goes back through transceiveAPDU, another
        // 61 or 6C reply is handled again.
        if (response[0] == (byte) 0x61) {
            byte[] getResponse = {0x00, (byte) 0xC0, 0x00, 0x00, response[1]};
            response = this.transceiveAPDU(getResponse);

            Log.d("BaseNFCAsyncTask", "transceiveAPDU getResponse :: Send to SE :" +
                    HexUtil.bytesToHexString(getResponse) +
                    "\nResponse from SE: " +
                    HexUtil.bytesToHexString(response) + "\n");

        } else if (response[0] == (byte) 0x6c) {

            // Status 6CXX means the sent Le was wrong and XX is the right length, so the last
            // command byte is replaced and the command resent; this writes into the caller's
            // array.
            command[command.length - 1] = response[1];
            response = this.transceiveAPDU(command);
            Log.d("BaseNFCAsyncTask", "transceiveAPDU getResponse :: Send to SE :" +
                    HexUtil.bytesToHexString(command) +
                    "\nResponse from SE: " +
                    HexUtil.bytesToHexString(response) + "\n");
        }

        return response;

    }

    protected void asynLogUpload(final String action, final String errInfo) {

    }

    /**
     * Expects the connection to be open already. Selects the master file, then EC01; only when
     * EC01 is reported not found does it try 7F01. On success BODY names the directory that
     * answered, so callers know which layout the card uses; any other failing status gives 2109.
     */
    protected ResData transceiveAPDU4SelEcard() {
        ResData result;
        try {
            //选3F00
            this.transceiveAPDU("00A40000023F00");
            //选EC01
            String cmd = "00A4000002EC01";
            byte[] response = this.transceiveAPDU(cmd);
            if (ApduResponseUtil.isFileNotFound(response)) {
                Log.d("transceiveAPDU", cmd + "-->" + HexUtil.bytesToHexString(response));
                //选7F01
                cmd = "00A40000027F01";
                response = this.transceiveAPDU(cmd);
                if (!ApduResponseUtil.isSuccess(response)) {
                    Log.d("transceiveAPDU", cmd + "-->" + HexUtil.bytesToHexString(response));
                    result = new ResData(2109,
                            "读卡失败，请重新放卡（2109）");
                } else {
                    //并记录成功来自7F01
                    result = new ResData(100, null);
                    result.setBODY("7F01");
                }
            } else if (!ApduResponseUtil.isSuccess(response)) {
                Log.d("transceiveAPDU", cmd + "-->" + HexUtil.bytesToHexString(response));
                result = new ResData(2109,
                        "读卡失败，请重新放卡（2109）");
            } else {
                //并记录成功来自EC01
                result = new ResData(100, null);
                result.setBODY("EC01");
            }
        } catch (Exception e) {
            // Exceptions such as an IOException from a card taken away mid-exchange end here.
            e.printStackTrace();
            asynLogUpload("openSEConnection", TsmServiceClient.stackTraceToString(e));
            result = new ResData(2107,
                    "读卡失败，请重新放卡（2109）", e);
        }
        return result;
    }

    /**
     * Opens the connection first and returns 2110 if that fails. Each step moves on only when the
     * previous select reports file not found; any other failing status stops with 2109, and any
     * success hands over to transceiveAPDU4SelEcard. E.g. first select not found, second select
     * success, then 3F00 and EC01 or 7F01.
     */
    public ResData transceiveAPDU4SelRoot() {
        ResData result;
        try {
            try {
                openSEConnection();
            } catch (IOException e) {
                e.printStackTrace();
                asynLogUpload("openSEConnection", TsmServiceClient.stackTraceToString(e));
                result = new ResData(2110,
                        "读卡失败，请重新放卡（2110）",e);
                return result;
            }
            /**选NC.eCard.DDF01*/
            String cmd = "00A404000E4E432E65436172642E4444463031";
            byte[] response = this.transceiveAPDU(cmd);
            if (ApduResponseUtil.isFileNotFound(response)) {
                Log.d("transceiveAPDU", cmd + "-->" + HexUtil.bytesToHexString(response));
                /**选NC.Company.NFC01*/
                cmd = "00A40400104E432E436F6D70616E792E4E46433031";
                response = this.transceiveAPDU(cmd);
                if (ApduResponseUtil.isFileNotFound(response)) {
                    Log.d("transceiveAPDU", cmd + "-->" + HexUtil.bytesToHexString(response));
                    //选3F00
                    cmd = "00A40000023F00";
                    // Neither application name was found, so selection falls back to the master
                    // file before the EC01/7F01 search, which selects 3F00 again itself.
                    response = this.transceiveAPDU(cmd);
                    if (!ApduResponseUtil.isSuccess(response)) {
                        Log.d("transceiveAPDU", cmd + "-->" + HexUtil.bytesToHexString(response));
                        result = new ResData(2109,
                                "读卡失败，请重新放卡（2109）");
                    } else {
                        result = transceiveAPDU4SelEcard();
                    }
                } else if (!ApduResponseUtil.isSuccess(response)) {
                    Log.d("transceiveAPDU", cmd + "-->" + HexUtil.bytesToHexString(response));
                    result = new ResData(2109,
                            "读卡失败，请重新放卡（2109）");
                } else {
                    result = transceiveAPDU4SelEcard();
                }
            } else if (!ApduResponseUtil.isSuccess(response)) {
                Log.d("transceiveAPDU", cmd + "-->" + HexUtil.bytesToHexString(response));
                result = new ResData(2109,
                        "读卡失败，请重新放卡（2109）");
            } else {
                result = transceiveAPDU4SelEcard();
            }
        } catch (Exception e) {
            // Any exception from the exchange becomes 2107 with the message from
            // getErrorApduException.
            e.printStackTrace();
            asynLogUpload("openSEConnection", TsmServiceClient.stackTraceToString(e));
            result = new ResData(2107,
                    getErrorApduException(),e);
        }
        return result;
    }

    /**
     * On success the response's data part, as hex, becomes the result; otherwise the status word
     * is looked up for a message, giving 2106 with that message or 2109 when no message is known.
     */
    protected ResData parseApdu(byte[] data) {
        ResData errorResultData;
        if (!ApduResponseUtil.isSuccess(data)) {
            String statusword = ApduResponseUtil.getStatusWord(data);
            String statuscode = ApduResponseUtil.getStatusMessage(statusword);
            if (StringUtil.isEmpty(statuscode)) {
                errorResultData = new ResData(2109,
                        "读卡失败，请重新放卡（2109）");
            } else {
                errorResultData = new ResData(2106,
                        statuscode);
            }
        } else {
            String data8 = ApduResponseUtil.getDataHex(data);
            errorResultData = new ResData(data8);
        }
        return errorResultData;
    }

    @Override
    protected ResData doInBackground(Integer... param) {
        return null;
    }

    /**
     * Non-static inner class, so it needs an enclosing instance, yet every call goes to the task
     * passed in; it lets code that only knows IApduCallback, such as CardInfoTask, drive the card.
     */
    public class ApduDelegate implements IApduCallback {

        BaseNFCAsyncTask task;

        public ApduDelegate(BaseNFCAsyncTask task) {
            this.task = task;
        }

        @Override
        public void closeSEConnection() {
            task.closeSEConnection();
        }

        @Override
        public void openSEConnection() throws IOException {
            task.openSEConnection();
        }

        @Override
        public byte[] transceiveAPDU(String command) throws IOException, RuntimeException {
            return task.transceiveAPDU(command);
        }

        @Override
        public byte[] transceiveAPDU(byte[] command) throws IOException {
            return task.transceiveAPDU(command);
        }

        @Override
        public ResData transceiveAPDU4SelEcard() {
            return task.transceiveAPDU4SelEcard();
        }

        @Override
        public ResData transceiveAPDU4SelRoot() {
            return task.transceiveAPDU4SelRoot();
        }
    }

    @Override
    protected void onCancelled() {
        // Closes the card before the base cancellation runs, so an interrupted exchange does not
        // leave the connection open.
        closeSEConnection();
        super.onCancelled();
    }

}
