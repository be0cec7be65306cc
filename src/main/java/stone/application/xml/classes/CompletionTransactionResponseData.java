/*
 * Transaction part of a completion advice response, which holds only the response code.
 */
package stone.application.xml.classes;

import stone.application.xml.enums.ResponseCodeEnum;

public class CompletionTransactionResponseData {
    public ResponseCodeEnum responseCode;
}
