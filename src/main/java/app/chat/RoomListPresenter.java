package app.chat;

/**
 * A screen of the room list that acts on a named action from one of its buttons (ClickDispatcher
 * kind 0 sends "room_user_search").
 */
public interface RoomListPresenter {
    void handleAction(String action);
}
