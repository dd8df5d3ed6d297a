/*
 * A Parcelable holder of an audio item's title, image source and content source, so it can travel
 * as an Intent extra. writeToParcel and CREATOR must handle the three strings in the same order
 * (title, img, content), or the fields come back swapped.
 */
package tai.mengzhu.circle.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One audio item: its title, cover image (URL or file path) and audio content (URL or file path).
 */
public class DataModel implements Parcelable {
    public String title;
    public String img;
    public String content;

    public static final Creator<DataModel> CREATOR = new Creator<DataModel>() {
        @Override
        public DataModel createFromParcel(Parcel in) {
            DataModel model = new DataModel();
            model.title = in.readString();
            model.img = in.readString();
            model.content = in.readString();
            return model;
        }

        @Override
        public DataModel[] newArray(int size) {
            return new DataModel[size];
        }
    };

    @Override
    public int describeContents() {
        // 0, since none of the fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(img);
        dest.writeString(content);
    }
}
