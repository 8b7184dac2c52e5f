/*
 * Named event that carries a member list, a comment style and an expanded flag.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NamedMembersEvent extends NamedEvent
{
	private final List<Member>members;
	private final CommentStyle kind;
	private final boolean expanded;

	public NamedMembersEvent(String text,List<? extends Member> list,CommentStyle kind,boolean expanded)
	{
		super(text);
		// The list is copied, so later changes to the caller's list do not reach the event; a null
		// list throws here.
		members=new ArrayList<Member>(list);
		this.kind=kind;
		this.expanded=expanded;
	}

	public List<Member> getMembers()
	{
		// Callers get a read-only view, and any attempt to modify it throws.
		return Collections.unmodifiableList(members);
	}

	public CommentStyle getKind()
	{
		return kind;
	}

	public boolean isExpanded()
	{
		return expanded;
	}
}
