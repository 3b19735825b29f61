// Stand-in for an AndroidX core internal: the type of the listener an input connection offers
// content committed by the keyboard to (o0.CommitContentListener implements it). Nothing here
// offers content through it, so it declares no member.
package m0;

public interface OnCommitContentListener {
}
