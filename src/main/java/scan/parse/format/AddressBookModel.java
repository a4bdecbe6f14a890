/*
 * Wraps ZXing's address-book result as the ADDRESSBOOK kind; its shown text is ZXing's own,
 * inherited from ZxingModel.
 */
package scan.parse.format;

import com.google.zxing.client.result.AddressBookParsedResult;

import scan.parse.ResultType;

public final class AddressBookModel extends ZxingModel<AddressBookParsedResult> {
    public AddressBookModel(String rawText, AddressBookParsedResult result) {
        super(ResultType.ADDRESSBOOK, rawText, result);
    }
}
