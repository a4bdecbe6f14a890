/*
 * The VIBER kind of social link; SocialModel supplies all behaviour.
 */
package scan.parse.format;

import scan.parse.ResultType;

public final class ViberModel extends SocialModel {
    public ViberModel(String rawText, String id) {
        super(ResultType.VIBER, rawText, id);
    }
}
