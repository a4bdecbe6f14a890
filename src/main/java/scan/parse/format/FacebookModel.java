/*
 * The FACEBOOK kind of social link; SocialModel supplies all behaviour.
 */
package scan.parse.format;

import scan.parse.ResultType;

public final class FacebookModel extends SocialModel {
    public FacebookModel(String rawText, String id) {
        super(ResultType.FACEBOOK, rawText, id);
    }
}
