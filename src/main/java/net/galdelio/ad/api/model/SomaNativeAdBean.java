/*
 * Holds a native ad response in the shape Gson reads it. The top-level object has one "native"
 * member, which carries a list of assets, a list of event trackers and a link. Gson fills each
 * class by field name through reflection, so the private field names, not the getters, decide
 * which JSON keys are read. A missing key leaves objects and lists null and ints 0. The nested
 * classes are static, so Gson can build them without an outer instance, and the setters let code
 * build the same tree by hand.
 */
package net.galdelio.ad.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SomaNativeAdBean {
    /**
     * The JSON key "native" is a Java keyword, so the field has another name and this annotation
     * binds it back to that key; without it nativeX stays null after parsing.
     */
    @SerializedName(value = "native")
    private NativeBean nativeX;

    public NativeBean getNativeX() {
        return nativeX;
    }

    public void setNativeX(NativeBean nativeX) {
        this.nativeX = nativeX;
    }

    public static class NativeBean {
        private List<AssetsBean> assets;
        /**
         * Gson reads the key "eventtrackers" from this field name, although the accessors spell it
         * EventTrackers, so renaming the field changes what gets parsed.
         */
        private List<EventtrackersBean> eventtrackers;
        private LinkBean link;

        public List<AssetsBean> getAssets() {
            return assets;
        }

        public List<EventtrackersBean> getEventTrackers() {
            return eventtrackers;
        }

        public LinkBean getLink() {
            return link;
        }

        public void setAssets(List<AssetsBean> assets) {
            this.assets = assets;
        }

        public void setEventTrackers(List<EventtrackersBean> eventtrackers) {
            this.eventtrackers = eventtrackers;
        }

        public void setLink(LinkBean link) {
            this.link = link;
        }

        /**
         * One tracker entry; event and method keep the raw ints from the JSON, with no mapping to
         * names in this class.
         */
        public static class EventtrackersBean {
            private int event;
            private int method;
            private String url;

            public int getEvent() {
                return event;
            }

            public int getMethod() {
                return method;
            }

            public String getUrl() {
                return url;
            }

            public void setEvent(int event) {
                this.event = event;
            }

            public void setMethod(int method) {
                this.method = method;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * One asset of the ad; data, img and title are each null when the JSON entry lacks that
         * key, and id is 0 when absent.
         */
        public static class AssetsBean {
            private DataBean data;
            private int id;
            private ImgBean img;
            private TitleBean title;

            public DataBean getData() {
                return data;
            }

            public int getId() {
                return id;
            }

            public ImgBean getImg() {
                return img;
            }

            public TitleBean getTitle() {
                return title;
            }

            public void setData(DataBean data) {
                this.data = data;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setImg(ImgBean img) {
                this.img = img;
            }

            public void setTitle(TitleBean title) {
                this.title = title;
            }

            /**
             * A value asset, read from its "type" and "value" keys.
             */
            public static class DataBean {
                private int type;
                private String value;

                public int getType() {
                    return type;
                }

                public String getValue() {
                    return value;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public void setValue(String value) {
                    this.value = value;
                }
            }

            /**
             * An image asset, read from the keys h, type, url and w.
             */
            public static class ImgBean {
                private int h;
                private int type;
                private String url;
                private int w;

                public int getH() {
                    return h;
                }

                public int getType() {
                    return type;
                }

                public String getUrl() {
                    return url;
                }

                public int getW() {
                    return w;
                }

                public void setH(int h) {
                    this.h = h;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public void setW(int w) {
                    this.w = w;
                }
            }

            public static class TitleBean {
                private String text;

                public String getText() {
                    return text;
                }

                public void setText(String text) {
                    this.text = text;
                }
            }
        }

        /**
         * The click target: url comes from the "url" key, and clicktrackers is the string list
         * under "clicktrackers", null when that key is absent.
         */
        public static class LinkBean {
            private List<String> clicktrackers;
            private String url;

            public List<String> getClicktrackers() {
                return clicktrackers;
            }

            public String getUrl() {
                return url;
            }

            public void setClicktrackers(List<String> clicktrackers) {
                this.clicktrackers = clicktrackers;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
