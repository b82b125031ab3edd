/*
 * Holds one bus-ticket product parsed from JSON by objectFromData. Gson fills the private fields
 * by name, and the nested classes describe departure timetables, package contents and a day-by-day
 * itinerary. The bean and every nested class shown implement Serializable, so the whole tree can
 * travel as an Intent extra; DepartureTimetableActivity reads it back with getSerializableExtra.
 * Several String getters swap null for a default ("" in most cases, "0" for the score) so views
 * can show them directly. List and object getters return the stored reference, which may be null.
 * getTourismType derives a product type code from whether any package entries exist.
 */
package com.quarono.client.ui.production;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.quarono.client.bean.ProductType;
import com.quarono.client.bean.bus.ShareEntity;
import com.quarono.client.bean.seat.CustomerService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BusTicketFullBean implements Serializable {

    /**
     * A fixed serialization id keeps a serialized instance readable after compatible field
     * changes. Without it, a recomputed id makes deserialization fail with InvalidClassException.
     */
    private static final long serialVersionUID = -5715590276444644651L;

    private long id;
    private String name;
    private String companyId;
    private String image;
    private String roundType;
    private String roundTypeDesc;
    private String oldPrice;
    private String price;
    private int saleCount;
    private String score;
    private int dayCount;
    private boolean collection;
    private String type;
    private int isOnline;
    private boolean abroad;
    private String bookingDescription;
    private String typeDesc;
    private String dailyTripWeb;
    /**
     * The class has an implicit no-argument constructor, so Gson builds through it and this
     * initializer runs. The flag therefore stays false when the JSON omits the key.
     */
    private boolean hasHotelPricePrompt = false;
    private String hotelPricePrompt;
    /**
     * Same rule as hasHotelPricePrompt: it stays false unless the JSON carries the key.
     */
    private boolean needConfirmTwice = false;
    private String confirmTwicePrompt;
    private String unitStr;
    private List<String> tags;
    private String idTypesDesc;
    private List<String> idTypes;
    /**
     * Gson reads this value from the JSON key feature, not highlight, and writes it back under
     * feature when serializing.
     */
    @SerializedName("feature")
    private String highlight;
    /**
     * Its element type DaysEntity is the item type that BusTravelAdapter renders as the day-by-day
     * itinerary.
     */
    @Deprecated
    private List<DaysEntity> dailyTrip;
    /**
     * Decides getTourismType: null and an empty list both count as no packages.
     */
    private List<PackageContentEntity> packages;
    private ShareEntity share;
    private List<CustomerService> customerServices;
    private String tip;

    /**
     * Plain text form of the departure times, separate from busTimeList; getBusTimes returns ""
     * when it is absent.
     */
    private String busTimes;
    private int surveyCount;
    /**
     * Each entry becomes one tab in DepartureTimetableActivity. The list order is the tab order.
     */
    private List<TimesNodesEntity> busTimeList;


    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getHighlight() {
        // Returns "" when the JSON had no feature key, so a text view never receives null.
        return highlight == null ? "" : highlight;
    }

    public void setHighlight(String highlight) {
        this.highlight = highlight;
    }

    public String getDailyTripWeb() {
        return dailyTripWeb;
    }

    public void setDailyTripWeb(String dailyTripWeb) {
        this.dailyTripWeb = dailyTripWeb;
    }

    public boolean isHasHotelPricePrompt() {
        return hasHotelPricePrompt;
    }

    public void setHasHotelPricePrompt(boolean hasHotelPricePrompt) {
        this.hasHotelPricePrompt = hasHotelPricePrompt;
    }

    public String getHotelPricePrompt() {
        return hotelPricePrompt;
    }

    public void setHotelPricePrompt(String hotelPricePrompt) {
        this.hotelPricePrompt = hotelPricePrompt;
    }

    public boolean isNeedConfirmTwice() {
        return needConfirmTwice;
    }

    public void setNeedConfirmTwice(boolean needConfirmTwice) {
        this.needConfirmTwice = needConfirmTwice;
    }

    public String getConfirmTwicePrompt() {
        return confirmTwicePrompt;
    }

    public void setConfirmTwicePrompt(String confirmTwicePrompt) {
        this.confirmTwicePrompt = confirmTwicePrompt;
    }

    public String getIdTypesDesc() {
        return idTypesDesc;
    }

    public void setIdTypesDesc(String idTypesDesc) {
        this.idTypesDesc = idTypesDesc;
    }

    public List<String> getIdTypes() {
        return idTypes;
    }

    public void setIdTypes(List<String> idTypes) {
        this.idTypes = idTypes;
    }

    public String getUnitStr() {
        return unitStr;
    }

    public void setUnitStr(String unitStr) {
        this.unitStr = unitStr;
    }

    /**
     * Parse {@link BusTicketFullBean} from json data.
     *
     * @param str json data.
     * @return {@link BusTicketFullBean}
     */
    public static BusTicketFullBean objectFromData(String str) {
        // Creates a new Gson for each call. A null argument yields null, and malformed JSON throws
        // JsonSyntaxException. Unknown keys are ignored, and missing keys leave fields at their
        // defaults, e.g. empty JSON gives id 0 and a score read back as "0".
        return new Gson().fromJson(str, BusTicketFullBean.class);
    }

    public String getScore() {
        // A missing score reads as "0" rather than "", unlike the other defaulted text getters.
        return score == null ? "0" : score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getBookingDescription() {
        return bookingDescription;
    }

    public void setBookingDescription(String bookingDescription) {
        this.bookingDescription = bookingDescription;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getTypeDesc() {
        return typeDesc == null ? "" : typeDesc;
    }

    public void setTypeDesc(String typeDesc) {
        this.typeDesc = typeDesc;
    }

    public ShareEntity getShare() {
        return share;
    }

    public void setShare(ShareEntity share) {
        this.share = share;
    }

    public boolean getAbroad() {
        return abroad;
    }

    public void setAbroad(boolean abroad) {
        this.abroad = abroad;
    }

    public List<CustomerService> getCustomerServices() {
        return customerServices;
    }

    public void setCustomerServices(List<CustomerService> customerServices) {
        this.customerServices = customerServices;
    }

    public int getTourismType() {
        // Takes the product type code from ProductType. For example, packages null or [] gives
        // TYPE_TOUR's value, while a list with one PackageContentEntity gives TYPE_TOUR_PACKAGE's
        // value.
        return getPackages() != null && !getPackages().isEmpty() ? ProductType.TYPE_TOUR_PACKAGE.getmValue() : ProductType.TYPE_TOUR.getmValue();
    }

    public boolean getCollection() {
        return collection;
    }

    public void setCollection(boolean collection) {
        this.collection = collection;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(int isOnline) {
        this.isOnline = isOnline;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSaleCount(int saleCount) {
        this.saleCount = saleCount;
    }

    public void setDayCount(int dayCount) {
        this.dayCount = dayCount;
    }

    public void setRoundType(String roundType) {
        this.roundType = roundType;
    }

    public void setRoundTypeDesc(String roundTypeDesc) {
        this.roundTypeDesc = roundTypeDesc;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setBusTimes(String busTimes) {
        this.busTimes = busTimes;
    }

    public void setSurveyCount(int surveyCount) {
        this.surveyCount = surveyCount;
    }

    public void setBusTimeList(List<TimesNodesEntity> busTimeList) {
        this.busTimeList = busTimeList;
    }

    public void setPackages(List<PackageContentEntity> packages) {
        this.packages = packages;
    }

    public void setDailyTrip(List<DaysEntity> dailyTrip) {
        this.dailyTrip = dailyTrip;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        // Like the other defaulted getters, it returns "" for a null name so the result can go
        // straight into a TextView.
        return name == null ? "" : name;
    }

    public String getImage() {
        return image == null ? "" : image;
    }

    public String getOldPrice() {
        return oldPrice == null ? "" : oldPrice;
    }

    public String getPrice() {
        return price == null ? "" : price;
    }

    public int getSaleCount() {
        return saleCount;
    }

    public int getDayCount() {
        return dayCount;
    }

    public String getRoundType() {
        return roundType == null ? "" : roundType;
    }

    public String getRoundTypeDesc() {
        return roundTypeDesc == null ? "" : roundTypeDesc;
    }

    public String getTip() {
        return tip == null ? "" : tip;
    }

    public String getBusTimes() {
        return busTimes == null ? "" : busTimes;
    }

    public int getSurveyCount() {
        return surveyCount;
    }

    /**
     * Returns null when the JSON had no busTimeList. DepartureTimetableActivity.initView calls
     * size() on this result, so that screen needs the list present.
     */
    public List<TimesNodesEntity> getBusTimeList() {
        return busTimeList;
    }

    /**
     * Returns the stored list without a null substitute. Callers other than getTourismType must
     * check for null themselves.
     */
    public List<PackageContentEntity> getPackages() {
        return packages;
    }

    public List<DaysEntity> getDailyTrip() {
        return dailyTrip;
    }

    /**
     * One departure-time option. DepartureTimetableActivity uses busTime as the tab title, hands
     * dayTimes to that tab's fragment, and matches id in its find lookup.
     */
    public static class TimesNodesEntity implements Serializable {


        private String busTime;
        private String id;
        /**
         * Declared as ArrayList rather than List because the activity passes it to
         * Bundle.putSerializable, which needs a Serializable type.
         */
        private ArrayList<DayTimeNodesEntity> dayTimes;
        /**
         * Gson maps by field name, so this is read from a JSON key named isChecked, not checked,
         * even though the setter is setChecked.
         */
        private boolean isChecked;

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public void setBusTime(String busTime) {
            this.busTime = busTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setDayTimes(ArrayList<DayTimeNodesEntity> dayTimes) {
            this.dayTimes = dayTimes;
        }

        public String getBusTime() {
            return busTime;
        }

        public String getId() {
            return id;
        }

        public ArrayList<DayTimeNodesEntity> getDayTimes() {
            return dayTimes;
        }

        /**
         * One day within a departure's schedule: a text day label plus the stops for that day, in
         * the order the JSON lists them.
         */
        public static class DayTimeNodesEntity implements Serializable {

            private String dayIndex;
            /**
             * Also an ArrayList, so the enclosing dayTimes list stays fully serializable inside a
             * Bundle.
             */
            private ArrayList<TimeNodesEntity> timeDestinations;

            public void setDayIndex(String dayIndex) {
                this.dayIndex = dayIndex;
            }

            public void setTimeDestinations(ArrayList<TimeNodesEntity> timeDestinations) {
                this.timeDestinations = timeDestinations;
            }

            public String getDayIndex() {
                return dayIndex;
            }

            public ArrayList<TimeNodesEntity> getTimeDestinations() {
                return timeDestinations;
            }

            /**
             * One timed stop with its address and note. Its dayIndex is an int, while the
             * enclosing DayTimeNodesEntity keeps dayIndex as a String.
             */
            public static class TimeNodesEntity implements Serializable {
                private String time;
                private String address;
                private String note;
                private int dayIndex;


                public void setTime(String time) {
                    this.time = time;
                }

                public void setAddress(String address) {
                    this.address = address;
                }

                public void setNote(String note) {
                    this.note = note;
                }

                public void setDayIndex(int dayIndex) {
                    this.dayIndex = dayIndex;
                }

                public String getTime() {
                    return time;
                }

                public String getAddress() {
                    return address;
                }

                public String getNote() {
                    return note;
                }

                public int getDayIndex() {
                    return dayIndex;
                }
            }
        }

    }

    /**
     * One item of package content. The presence of any entry switches getTourismType to the
     * package type code.
     */
    public static class PackageContentEntity implements Serializable {

        private String name;
        private String type;
        private String typeDesc;

        public void setType(String type) {
            this.type = type;
        }

        public void setTypeDesc(String typeDesc) {
            this.typeDesc = typeDesc;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public String getTypeDesc() {
            return typeDesc;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * One itinerary day. BusTravelAdapter shows dayIndex as the date text and lists destinations
     * through BusTwoAdapter.
     */
    public static class DaysEntity implements Serializable {


        private String dayIndex;
        private List<DayNodesEntity> destinations;

        public void setDayIndex(String dayIndex) {
            this.dayIndex = dayIndex;
        }

        public void setDestinations(List<DayNodesEntity> destinations) {
            this.destinations = destinations;
        }

        public String getDayIndex() {
            return dayIndex;
        }

        public List<DayNodesEntity> getDestinations() {
            return destinations;
        }

        /**
         * One destination within a day. BusTwoAdapter shows name in the city view and descript as
         * its description, then lists resources through BusThreeAdapter.
         */
        public static class DayNodesEntity implements Serializable {

            private String address;
            /**
             * Named descript; Gson fills it only from a JSON key spelled the same way.
             */
            private String descript;
            private String name;
            private String type;
            private String typeDesc;
            private List<ResourcesEntity> resources;


            public void setAddress(String address) {
                this.address = address;
            }

            public void setDescript(String descript) {
                this.descript = descript;
            }


            public void setType(String type) {
                this.type = type;
            }

            public void setTypeDesc(String typeDesc) {
                this.typeDesc = typeDesc;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setResources(List<ResourcesEntity> resources) {
                this.resources = resources;
            }


            public String getAddress() {
                return address;
            }

            public String getDescript() {
                return descript;
            }


            public String getType() {
                return type;
            }

            public String getTypeDesc() {
                return typeDesc;
            }

            public List<ResourcesEntity> getResources() {
                return resources;
            }

            /**
             * One resource at a destination. BusThreeAdapter loads picUrl into a rounded image and
             * shows name and desc.
             */
            public static class ResourcesEntity implements Serializable {

                private String desc;
                private String id;
                private String name;
                private String picUrl;
                /**
                 * The item type handled by BusFourAdapter, which renders each product's icon, name
                 * and price.
                 */
                private List<ProductsEntity> products;

                public List<ProductsEntity> getProducts() {
                    return products;
                }

                public void setProducts(List<ProductsEntity> products) {
                    this.products = products;
                }

                public void setId(String id) {
                    this.id = id;
                }


                public void setName(String name) {
                    this.name = name;
                }

                public void setPicUrl(String picUrl) {
                    this.picUrl = picUrl;
                }

                public void setDesc(String desc) {
                    this.desc = desc;
                }

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getPicUrl() {
                    return picUrl;
                }

                public String getDesc() {
                    return desc;
                }

                /**
                 * One product of a resource. price is kept as text and BusFourAdapter prefixes it
                 * with "RMB ".
                 */
                public static class ProductsEntity implements Serializable {

                    private String iconUrl;
                    private String name;
                    private String price;
                    private String type;
                    private String typeDesc;

                    public String getIconUrl() {
                        return iconUrl;
                    }

                    public void setIconUrl(String iconUrl) {
                        this.iconUrl = iconUrl;
                    }

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public String getPrice() {
                        return price;
                    }

                    public void setPrice(String price) {
                        this.price = price;
                    }

                    public String getType() {
                        return type;
                    }

                    public void setType(String type) {
                        this.type = type;
                    }
                }
            }

        }
    }
}
