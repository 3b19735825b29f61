package app.transit;

//열차 분실물 아이템

public final class TrainLostItem {
    // 분실물명
    public String title;
    // 구분
    public String category;
    // 일자
    public String date;
    // 보관 장소
    public String storagePlace;
    // 습득 장소
    public String foundPlace;
    // 이미지
    public String imageUrl;
}
