// Stand-in for a Kakao AdFit SDK internal type: an owner of ad requests whose errors
// com.kakao.adfit.l.l_2 receives. No member of it is used.
package app.function;

public interface l_2 {
}
