/*
 * Part of the API stand-in (see ApiServer): the endpoints of moving: BoxBarcode, TransferWH, MoveFromReq, MvMatWH, TransferWHNoDup.
 * A label (labels, key Barcode) or box (boxes, key BoxNo) is in warehouse WHCd while its Status is "IN"; the stock table
 * holds the quantity per warehouse and item. Moving requests: movingReqs {ReqNo, ReqDate, FrWHCd, ToWHCd} and their
 * lines movingReqLines {ReqNo, ItemCd, Qty}. The boxes of a shipping request: shipReqLines {ReqNo, BoxNo}.
 */
package pdastub;

import static pdastub.Store.num;
import static pdastub.Store.str;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MovingApi {
    private MovingApi() {
    }

    static void register(ApiServer server) {
        Store store = server.store;
        server.on("BoxBarcode", req -> boxBarcode(store, req));
        server.on("POST", "TransferWH", req -> transfer(store, req, false));
        server.on("GET", "TransferWHNoDup", req -> boxLookup(store, req));
        server.on("POST", "TransferWHNoDup", req -> transfer(store, req, true));
        server.on("MoveFromReq", req -> moveFromReq(store, req));
        server.on("MvMatWH", req -> moveItems(store, req));
    }

    /**
     * A label or box in WHCd. With ShipReqCode (Shipping) it must be on that shipping request; with ReqCode (Moving,
     * may be empty) its item must be on that moving request out of WHCd. Without either (EtcOut, which lists every
     * row it gets) an error gives no row.
     */
    private static List<Map<String, Object>> boxBarcode(Store store, Req req) {
        String code = req.get("Barcode");
        String whCd = req.get("WHCd");
        Map<String, Object> unit = unit(store, code, false);
        String err = whError(unit, code, whCd);
        String shipReq = req.get("ShipReqCode");
        if (err == null && req.has("ShipReqCode")
                && store.where("shipReqLines", r -> shipReq.equals(str(r, "ReqNo")) && code.equals(str(r, "BoxNo"))).isEmpty()) {
            err = "Box " + code + " is not on shipping request " + shipReq;
        }
        String reqCode = req.get("ReqCode");
        if (err == null && !reqCode.isEmpty()) {
            Map<String, Object> request = store.find("movingReqs", "ReqNo", reqCode);
            String itemCd = str(unit, "ItemCd");
            if (request == null) {
                err = "Moving request " + reqCode + " not found";
            } else if (!whCd.equals(str(request, "FrWHCd"))) {
                err = "Moving request " + reqCode + " moves out of warehouse " + str(request, "FrWHCd");
            } else if (store.where("movingReqLines", r -> reqCode.equals(str(r, "ReqNo")) && itemCd.equals(str(r, "ItemCd"))).isEmpty()) {
                err = "Item " + str(store.item(itemCd), "ItemNo") + " is not on moving request " + reqCode;
            }
        }
        if (err == null) {
            return List.of(sheet(store, unit, "OK"));
        }
        return req.has("ShipReqCode") || req.has("ReqCode") ? List.of(sheet(store, Map.of(), err)) : List.of();
    }

    /** TransferWHNoDup GET: a box in WHCd, its BoxNo also as Barcode. */
    private static List<Map<String, Object>> boxLookup(Store store, Req req) {
        String code = req.get("Barcode");
        Map<String, Object> box = unit(store, code, true);
        String err = whError(box, code, req.get("WHCd"));
        return List.of(err == null ? sheet(store, box, "OK") : sheet(store, Map.of(), err));
    }

    /**
     * TransferWH / TransferWHNoDup POST: moves MatQty of each listed label or box (boxes only for NoDup) from FrmWHCd
     * to ToWHCd. Everything is checked before anything changes. A label or box moved whole goes to ToWHCd; a part
     * leaves the rest in FrmWHCd.
     */
    private static List<Map<String, Object>> transfer(Store store, Req req, boolean boxesOnly) {
        String from = req.get("FrmWHCd");
        String to = req.get("ToWHCd");
        List<String> codes = req.list("Barcode");
        List<String> itemCds = req.list("ItemCd");
        List<String> qtys = req.list("MatQty");
        String err = saveError(store, req, from, to, codes.size(), itemCds.size(), qtys.size());
        if (err == null && !req.get("Date").matches("\\d{8}")) {
            err = "Date must be yyyyMMdd";
        }
        Map<String, BigDecimal> moved = new LinkedHashMap<>();
        for (int i = 0; i < codes.size() && err == null; i++) {
            String code = codes.get(i);
            Map<String, Object> unit = unit(store, code, boxesOnly);
            err = whError(unit, code, from);
            if (err == null && !itemCds.get(i).equals(str(unit, "ItemCd"))) {
                err = "Barcode " + code + " holds item " + str(unit, "ItemCd") + ", not " + itemCds.get(i);
            }
            if (err == null) {
                err = qtyError(qtys.get(i), code);
            }
            if (err == null && moved.merge(code, num(qtys.get(i)), BigDecimal::add).compareTo(num(str(unit, "Qty"))) > 0) {
                err = "Barcode " + code + " holds only " + str(unit, "Qty");
            }
        }
        if (err != null) {
            return Store.saveResult(err);
        }
        moved.forEach((code, qty) -> {
            Map<String, Object> unit = unit(store, code, boxesOnly);
            BigDecimal left = num(str(unit, "Qty")).subtract(qty);
            if (left.signum() == 0) {
                unit.put("WHCd", to);
            } else {
                unit.put("Qty", left.stripTrailingZeros().toPlainString());
            }
            store.addStock(from, str(unit, "ItemCd"), qty.negate());
            store.addStock(to, str(unit, "ItemCd"), qty);
        });
        return Store.saveResult(null);
    }

    /** The lines of moving request ReqCode, if it moves from FrWHCd to ToWHCd; a line short of stock has an Err. */
    private static List<Map<String, Object>> moveFromReq(Store store, Req req) {
        String reqCode = req.get("ReqCode");
        String from = req.get("FrWHCd");
        Map<String, Object> request = store.find("movingReqs", "ReqNo", reqCode);
        if (request == null) {
            return List.of(sheet(store, Map.of(), "Moving request " + reqCode + " not found"));
        }
        if (!from.equals(str(request, "FrWHCd")) || !req.get("ToWHCd").equals(str(request, "ToWHCd"))) {
            return List.of(sheet(store, Map.of(), "Moving request " + reqCode + " moves from warehouse " + str(request, "FrWHCd")
                    + " to " + str(request, "ToWHCd")));
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> line : store.where("movingReqLines", "ReqNo", reqCode)) {
            BigDecimal stock = store.stock(from, str(line, "ItemCd"));
            String err = stock.compareTo(num(str(line, "Qty"))) < 0
                    ? "Only " + stock.toPlainString() + " of " + str(store.item(str(line, "ItemCd")), "ItemNo") + " in warehouse " + from : "OK";
            rows.add(sheet(store, Store.row("Barcode", reqCode, "ItemCd", str(line, "ItemCd"), "Qty", str(line, "Qty")), err));
        }
        return rows;
    }

    /** MvMatWH: moves MatQty of each ItemCd from FrmWHCd to ToWHCd, if the stock there holds it (Barcode is ignored). */
    private static List<Map<String, Object>> moveItems(Store store, Req req) {
        String from = req.get("FrmWHCd");
        String to = req.get("ToWHCd");
        List<String> itemCds = req.list("ItemCd");
        List<String> qtys = req.list("MatQty");
        String err = saveError(store, req, from, to, itemCds.size(), itemCds.size(), qtys.size());
        Map<String, BigDecimal> moved = new LinkedHashMap<>();
        for (int i = 0; i < itemCds.size() && err == null; i++) {
            String itemCd = itemCds.get(i);
            err = store.find("items", "ItemCd", itemCd) == null ? "Item " + itemCd + " not found" : qtyError(qtys.get(i), itemCd);
            if (err == null && moved.merge(itemCd, num(qtys.get(i)), BigDecimal::add).compareTo(store.stock(from, itemCd)) > 0) {
                err = "Only " + store.stock(from, itemCd).toPlainString() + " of " + str(store.item(itemCd), "ItemNo") + " in warehouse " + from;
            }
        }
        if (err != null) {
            return Store.saveResult(err);
        }
        moved.forEach((itemCd, qty) -> {
            store.addStock(from, itemCd, qty.negate());
            store.addStock(to, itemCd, qty);
        });
        return Store.saveResult(null);
    }

    /** The box (or, unless boxesOnly, the label) of code, or null. */
    private static Map<String, Object> unit(Store store, String code, boolean boxesOnly) {
        return boxesOnly ? store.find("boxes", "BoxNo", code) : store.unit(code);
    }

    /** Why unit (found under code) is not in whCd, or null when it is. */
    private static String whError(Map<String, Object> unit, String code, String whCd) {
        if (unit == null) {
            return "Barcode " + code + " not found";
        }
        return "IN".equals(str(unit, "Status")) && whCd.equals(str(unit, "WHCd")) ? null : "Barcode " + code + " is not in warehouse " + whCd;
    }

    /** The checks every save shares: the user, both warehouses, and lists of one length. */
    private static String saveError(Store store, Req req, String from, String to, int codes, int itemCds, int qtys) {
        if (store.find("users", "UserID", req.get("UserID")) == null) {
            return "Unknown user " + req.get("UserID");
        }
        if (store.find("warehouses", "WHCd", from) == null || store.find("warehouses", "WHCd", to) == null || from.equals(to)) {
            return "Choose two different warehouses";
        }
        return codes == 0 || codes != itemCds || codes != qtys ? "Barcode, ItemCd and MatQty must list the same entries" : null;
    }

    private static String qtyError(String qty, String code) {
        try {
            return num(qty).signum() > 0 ? null : "Quantity of " + code + " must be above 0";
        } catch (NumberFormatException e) {
            return "Quantity of " + code + " is not a number: " + qty;
        }
    }

    /** A SheetData row for unit (a label, box or request line), every field present. */
    private static Map<String, Object> sheet(Store store, Map<String, Object> unit, String err) {
        Map<String, Object> item = store.item(str(unit, "ItemCd"));
        String boxNo = str(unit, "BoxNo");
        return Store.row("Barcode", boxNo.isEmpty() ? str(unit, "Barcode") : boxNo, "BoxNo", boxNo, "ItemCd", str(unit, "ItemCd"),
                "ItemNo", str(item, "ItemNo"), "ItemNm", str(item, "ItemNm"), "Qty", str(unit, "Qty"),
                "UnitCd", str(item, "UnitCd"), "UnitNm", str(item, "UnitNm"), "Err", err);
    }

}
