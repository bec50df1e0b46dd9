/*
 * Immutable event holding a type string and a member list; getMemberList returns the very list
 * passed to the constructor, so later changes to it show through.
 */
package party.event;

import java.util.List;

import party.model.PartyOnlineMemberModel;

/**
 * Carries the room's current online members.
 */
public class UpdateOnlineMemberEvent {
    private String type;
    private List<PartyOnlineMemberModel> memberList;

    public UpdateOnlineMemberEvent(String type, List<PartyOnlineMemberModel> memberList) {
        this.type = type;
        this.memberList = memberList;
    }

    public List<PartyOnlineMemberModel> getMemberList() {
        return memberList;
    }
}
