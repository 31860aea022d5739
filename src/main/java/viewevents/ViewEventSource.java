package viewevents;

/** A view that reports its window, visibility, layout and size changes to one handler each. */
public interface ViewEventSource {
    void setAttachEvents(AttachEvents events);

    void setVisibilityEvents(VisibilityEvents events);

    void setLayoutEvents(LayoutEvents events);

    void setSizeEvents(SizeEvents events);
}
