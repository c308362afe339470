/*
 * Holds the addresses for one preview item (small image, preview-size image, and original image or
 * video) plus optional on-screen bounds, video aspect ratio and video event data, and carries them
 * across an Android Parcel. writeToParcel and the Parcel constructor must handle the fields in the
 * same order, since Parcel data carries no field names.
 */
package com.calterio.base.image;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

public class ImpImagePreviewInfo implements IImagePreviewInfo {
	private String sImg;
	private String bImg;
	private String oImg;
	private boolean isVideo;
	/**
	 * Defaults to 16:9, about 1.778, when setVideoRatio is never called; a parcel round trip keeps
	 * whatever value was set.
	 */
	private float videoRatio = 16f / 9f;
	private VideoEventBaseInfo videoEventBaseInfo;
	/**
	 * Not set by the public constructor, so it stays null until setBounds; a null value comes back
	 * as null after a parcel round trip.
	 */
	private Rect bounds;

	public ImpImagePreviewInfo(String smallImage, String previewImage,
			String originImage, boolean isVideo) {
		super();
		this.sImg = smallImage;
		this.bImg = previewImage;
		this.oImg = originImage;
		this.isVideo = isVideo;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public Rect getBounds() {
		return bounds;
	}

	@Override
	public String getOImageOrVideoUrl() {
		return oImg;
	}

	@Override
	public String getPreviewBImage() {
		return bImg;
	}

	@Override
	public String getPreviewSImage() {
		return sImg;
	}

	/**
	 * Returns the same field as getVideoEventInfo.
	 */
	public VideoEventBaseInfo getVideoEventBaseInfo() {
		return videoEventBaseInfo;
	}

	@Override
	public VideoEventBaseInfo getVideoEventInfo() {
		return videoEventBaseInfo;
	}

	@Override
	public float getVideoRatio() {
		return videoRatio;
	}

	@Override
	public boolean isVideoItem() {
		return isVideo;
	}

	public void setBounds(Rect bounds) {
		this.bounds = bounds;
	}

	public void setVideoEventBaseInfo(VideoEventBaseInfo videoEventBaseInfo) {
		this.videoEventBaseInfo = videoEventBaseInfo;
	}

	public void setVideoRatio(float videoRatio) {
		this.videoRatio = videoRatio;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.sImg);
		dest.writeString(this.bImg);
		dest.writeString(this.oImg);
		dest.writeParcelable(this.bounds, flags);
		// The flag is written as byte 1 or 0 and reads back as true for any non-zero byte.
		dest.writeByte(isVideo ? (byte) 1 : (byte) 0);
		dest.writeFloat(this.videoRatio);
		dest.writeParcelable(this.videoEventBaseInfo, flags);
	}

	public static final Parcelable.Creator<ImpImagePreviewInfo> CREATOR = new Parcelable.Creator<ImpImagePreviewInfo>() {
		@Override
		public ImpImagePreviewInfo createFromParcel(Parcel source) {
			return new ImpImagePreviewInfo(source);
		}

		@Override
		public ImpImagePreviewInfo[] newArray(int size) {
			return new ImpImagePreviewInfo[size];
		}
	};

	public ImpImagePreviewInfo(Parcel in) {
		this.sImg = in.readString();
		this.bImg = in.readString();
		this.oImg = in.readString();
		// The read order mirrors writeToParcel: three strings, bounds, flag byte, ratio, then
		// event info. Moving one read shifts every value after it.
		this.bounds = in.readParcelable(Rect.class.getClassLoader());
		this.isVideo = in.readByte() != 0;
		this.videoRatio = in.readFloat();
		this.videoEventBaseInfo = in.readParcelable(VideoEventBaseInfo.class.getClassLoader());
	}
}
