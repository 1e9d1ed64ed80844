package com.chat.base.bean.family;

/**
 * Status of a family (union) invite or application message, as the text the server sends in
 * union_status / status: "0" pending, "1" accepted/joined, "2" refused, "3" expired, "4" quit.
 * The INVITE_* and APPLY_* results of an invite or an application share the codes of JOINED and
 * REFUSED.
 */
public enum FamilyInviteState {
    INVITED("0"),
    JOINED("1"),
    REFUSED("2"),
    EXPIRED("3"),
    QUIT("4"),
    INVITE_ACCEPTED("1"),
    INVITE_REFUSED("2"),
    APPLY_ACCEPTED("1"),
    APPLY_REFUSED("2");

    private final String stateIndex;

    FamilyInviteState(String stateIndex) {
        this.stateIndex = stateIndex;
    }

    public String getStateIndex() {
        return stateIndex;
    }

    /**
     * The first state with this code, so "1" gives JOINED and "2" REFUSED; null for an unknown
     * code.
     */
    public static FamilyInviteState fromStateIndex(String stateIndex) {
        for (FamilyInviteState state : values()) {
            if (state.stateIndex.equals(stateIndex)) {
                return state;
            }
        }
        return null;
    }
}
