/*
 * Bundle of five identifier strings attached to a video preview item and carried across an Android
 * Parcel. Values are fixed at construction, either directly or from a Parcel, and only getters are
 * exposed.
 */
package com.calterio.base.image;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoEventBaseInfo implements Parcelable {

	public VideoEventBaseInfo(String vid, String bid, String aid, String posId,
                              String prmId) {
		super();
		this.vid = vid;
		this.bid = bid;
		this.aid = aid;
		this.posId = posId;
		this.prmId = prmId;
	}

	private String vid;
	private String bid;
	private String aid;
	private String posId;
	private String prmId;

	/**
	 * @return the aid
	 */
	public String getAid() {
		return aid;
	}

	/**
	 * @return the bid
	 */
	public String getBid() {
		return bid;
	}

	/**
	 * @return the posId
	 */
	public String getPosId() {
		return posId;
	}

	/**
	 * @return the prmId
	 */
	public String getPrmId() {
		return prmId;
	}

	/**
	 * @return the vid
	 */
	public String getVid() {
		return vid;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes vid, bid, aid, posId and prmId in that order, and the Parcel constructor reads
		// them back in the same order; swapping two lines swaps their values after a round trip.
		dest.writeString(this.vid);
		dest.writeString(this.bid);
		dest.writeString(this.aid);
		dest.writeString(this.posId);
		dest.writeString(this.prmId);
	}

	public static final Parcelable.Creator<VideoEventBaseInfo> CREATOR = new Parcelable.Creator<VideoEventBaseInfo>() {
		@Override
		public VideoEventBaseInfo createFromParcel(Parcel source) {
			return new VideoEventBaseInfo(source);
		}

		@Override
		public VideoEventBaseInfo[] newArray(int size) {
			return new VideoEventBaseInfo[size];
		}
	};

	/**
	 * Used by CREATOR; any of the five strings comes back null if null was written.
	 */
	public VideoEventBaseInfo(Parcel in) {
		this.vid = in.readString();
		this.bid = in.readString();
		this.aid = in.readString();
		this.posId = in.readString();
		this.prmId = in.readString();
	}
}
