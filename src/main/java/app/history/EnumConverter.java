/*
 * Converts barcode formats, result types and create kinds to and from the text stored in the
 * database. Each enum is written as a string and read back by its constant name through valueOf.
 */
package app.history;

import qrcodereader.barcodescanner.scan.qrscanner.page.create.CreateType;
import scan.parse.ResultType;
import com.google.zxing.BarcodeFormat;

class EnumConverter {
    public String formatToString(BarcodeFormat format) {
        return format.name();
    }

    public String resultTypeToString(ResultType type) {
        return type.name();
    }

    public String kindToString(CreateType.Kind kind) {
        return kind.toString();
    }

    /**
     * valueOf throws IllegalArgumentException for a string that matches no constant.
     */
    public BarcodeFormat stringToFormat(String value) {
        return BarcodeFormat.valueOf(value);
    }

    public ResultType stringToResultType(String value) {
        return ResultType.valueOf(value);
    }

    public CreateType.Kind stringToKind(String value) {
        return CreateType.Kind.valueOf(value);
    }
}
