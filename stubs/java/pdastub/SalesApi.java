/*
 * Part of the API stand-in (see ApiServer): the endpoints of shipping, outsourcing, finished goods, misc in/out.
 * A unit is a box (boxes.BoxNo) or a label (labels.Barcode): it is in stock while its Status is "IN", in its WHCd, with
 * Qty left. Taking out lowers Qty (Status "OUT" once nothing is left); taking in sets WHCd, Qty and Status "IN". The
 * stock table follows every move, and each moved unit leaves a row in the table salesMoves.
 */
package pdastub;

import static pdastub.Store.num;
import static pdastub.Store.row;
import static pdastub.Store.saveResult;
import static pdastub.Store.str;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.List;
import java.util.Map;

final class SalesApi {
    private SalesApi() {
    }

    static void register(ApiServer server) {
        Store store = server.store;

        // Shipping: the boxes of a shipping request leave the warehouse (POST JSON, answer InsertResult2).
        server.on("POST", "invoice-date/save", req -> {
            String reqNo = req.get("DelvReq");
            String wh = req.get("WHCd");
            List<String> boxes = req.list("Barcode");
            List<String> qtys = req.list("Qty");
            String err = store.find("shippingRequests", "ReqNo", reqNo) == null ? "Unknown shipping request " + reqNo
                    : check(store, boxes, qtys, wh, false);
            for (int i = 0; err.isEmpty() && i < boxes.size(); i++) {
                String box = boxes.get(i);
                if (store.where("shipReqLines", r -> reqNo.equals(str(r, "ReqNo")) && box.equals(str(r, "BoxNo"))).isEmpty()) {
                    err = box + ": not on shipping request " + reqNo;
                }
            }
            if (!err.isEmpty()) {
                return saveResult(err);
            }
            String date = req.get("OutDate").isEmpty() ? LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) : req.get("OutDate");
            move(store, "SHIP", boxes, qtys, wh, false, Collections.nCopies(boxes.size(), date), reqNo, req.get("UserID"));
            return saveResult("");
        });

        // Outsourcing: material labels leave the warehouse for the vendor (sent as DeptCd).
        server.on("StkOutMatDate", req -> {
            String vendor = req.get("DeptCd");
            List<String> labels = req.list("Barcode");
            List<String> qtys = req.list("MatQty");
            String err = store.find("customers", "CustCd", vendor) == null ? "Unknown vendor " + vendor
                    : req.get("TransDate").isEmpty() ? "No date"
                    : check(store, labels, qtys, req.get("WHCd"), false);
            if (!err.isEmpty()) {
                return saveResult(err);
            }
            move(store, "OUTSOURCE", labels, qtys, req.get("WHCd"), false, Collections.nCopies(labels.size(), req.get("TransDate")),
                    vendor, req.get("UserID"));
            return saveResult("");
        });

        // Finished-goods box for stock-in (Type 1: not in stock yet) or stock-out (Type 2: in stock in WhCd).
        server.on("GoodStockBarcode", req -> {
            String code = req.get("Barcode");
            String wh = req.get("WhCd");
            Map<String, Object> box = store.find("boxes", "BoxNo", code);
            Map<String, Object> warehouse = store.find("warehouses", "WHCd", wh);
            boolean held = box != null && "IN".equals(str(box, "Status"));
            String err = box == null ? "Box " + code + " not found"
                    : warehouse == null ? "Choose a warehouse"
                    : req.get("Type").equals("1") ? (held ? "Box " + code + " is already in stock" : "")
                    : req.get("Type").equals("2") ? (held && wh.equals(str(box, "WHCd")) ? "" : "Box " + code + " is not in stock in " + str(warehouse, "WHNm"))
                    : "Unknown Type " + req.get("Type");
            Map<String, Object> item = store.item(str(box, "ItemCd"));
            return List.of(row("Date", req.get("Date"), "Result", err.isEmpty() ? "OK" : "NG", "QtyInOut", str(box, "Qty"),
                    "WhCd", wh, "WhNm", str(warehouse, "WHNm"), "ItemCd", str(item, "ItemCd"), "ItemNm", str(item, "ItemNm"),
                    "ItemNo", str(item, "ItemNo"), "Qty", str(box, "Qty"), "UnitNm", str(item, "UnitNm"), "UnitCd", str(item, "UnitCd"),
                    "Box", code, "Err", err));
        });

        // Finished goods in (Type 1) or out (Type 2) of WHCd, InOutQty per box.
        server.on("GoodStockInOutSave", req -> {
            String type = req.get("Type");
            List<String> boxes = req.list("Box");
            List<String> qtys = req.list("InOutQty");
            List<String> dates = req.list("Date");
            String err = !type.equals("1") && !type.equals("2") ? "Unknown Type " + type
                    : dates.size() != boxes.size() ? "Box and Date lists differ"
                    : check(store, boxes, qtys, req.get("WHCd"), type.equals("1"));
            if (!err.isEmpty()) {
                return saveResult(err);
            }
            move(store, type.equals("1") ? "GOODS-IN" : "GOODS-OUT", boxes, qtys, req.get("WHCd"), type.equals("1"), dates, "",
                    req.get("UserID"));
            return saveResult("");
        });

        // Label for a miscellaneous receipt: one that is not in stock; anything else answers no row (the caller lists every row).
        server.on("MatBarcode/ETC", req -> {
            Map<String, Object> label = store.find("labels", "Barcode", req.get("Barcode"));
            if (label == null || "IN".equals(str(label, "Status"))) {
                return List.of();
            }
            Map<String, Object> item = store.item(str(label, "ItemCd"));
            return List.of(row("Barcode", str(label, "Barcode"), "ItemCd", str(item, "ItemCd"), "ItemNo", str(item, "ItemNo"),
                    "ItemNm", str(item, "ItemNm"), "Qty", str(label, "Qty"), "BoxNo", "", "UnitNm", str(item, "UnitNm"),
                    "UnitCd", str(item, "UnitCd"), "Err", ""));
        });

        // Miscellaneous receipt into WHCd for a receipt class (param 02).
        server.on("EtcInMatWH", req -> {
            List<String> labels = req.list("Barcode");
            List<String> qtys = req.list("MatQty");
            String err = whClass(store, "02", req.get("WhClass")) ? check(store, labels, qtys, req.get("WHCd"), true)
                    : "Choose a receipt class";
            if (!err.isEmpty()) {
                return saveResult(err);
            }
            move(store, "ETC-IN", labels, qtys, req.get("WHCd"), true, Collections.nCopies(labels.size(), req.get("WorkDate")),
                    req.get("WhClass"), req.get("UserID"));
            return saveResult("");
        });

        // Miscellaneous issue out of FrmWHCd for an issue class (param 01); answers InsertResult (ErrId "OK").
        server.on("EtcOutMatWH", req -> {
            List<String> codes = req.list("Barcode");
            List<String> qtys = req.list("MatQty");
            String err = whClass(store, "01", req.get("WhClass")) ? check(store, codes, qtys, req.get("FrmWHCd"), false)
                    : "Choose an issue class";
            if (!err.isEmpty()) {
                return List.of(row("ErrId", "NG", "ErrMsg", err, "Seq", ""));
            }
            String today = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
            move(store, "ETC-OUT", codes, qtys, req.get("FrmWHCd"), false, Collections.nCopies(codes.size(), today),
                    req.get("WhClass"), req.get("UserID"));
            return List.of(row("ErrId", "OK", "ErrMsg", "", "Seq", ""));
        });
    }

    private static boolean whClass(Store store, String param, String minorCd) {
        return !store.where("whClasses", r -> param.equals(str(r, "Param")) && minorCd.equals(str(r, "MinorCd"))).isEmpty();
    }

    /** A quantity above zero, or null. */
    private static BigDecimal qty(String text) {
        try {
            BigDecimal qty = num(text);
            return qty.signum() > 0 ? qty : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** "" when every unit can move qtys[i] into (in) or out of warehouse wh; else the first problem. */
    private static String check(Store store, List<String> codes, List<String> qtys, String wh, boolean in) {
        if (store.find("warehouses", "WHCd", wh) == null) {
            return "Unknown warehouse " + wh;
        }
        if (codes.isEmpty() || codes.size() != qtys.size()) {
            return "Nothing to save, or codes and quantities differ";
        }
        for (int i = 0; i < codes.size(); i++) {
            String code = codes.get(i);
            Map<String, Object> unit = store.unit(code);
            BigDecimal qty = qty(qtys.get(i));
            boolean held = unit != null && "IN".equals(str(unit, "Status"));
            String err = unit == null ? "not found"
                    : codes.indexOf(code) != i ? "sent twice"
                    : qty == null ? "bad quantity " + qtys.get(i)
                    : in ? (held ? "already in stock in " + str(unit, "WHCd") : "")
                    : !held || !wh.equals(str(unit, "WHCd")) ? "not in stock in " + wh
                    : qty.compareTo(num(str(unit, "Qty"))) > 0 ? "only " + str(unit, "Qty") + " left" : "";
            if (!err.isEmpty()) {
                return code + ": " + err;
            }
        }
        return "";
    }

    /** Moves the checked units in or out of wh, with the stock, and logs each in salesMoves. */
    private static void move(Store store, String kind, List<String> codes, List<String> qtys, String wh, boolean in,
                             List<String> dates, String ref, String userId) {
        for (int i = 0; i < codes.size(); i++) {
            Map<String, Object> unit = store.unit(codes.get(i));
            BigDecimal qty = num(qtys.get(i));
            String itemCd = str(unit, "ItemCd");
            if (in) {
                unit.put("WHCd", wh);
                unit.put("Status", "IN");
                unit.put("Qty", qty.stripTrailingZeros().toPlainString());
            } else {
                BigDecimal left = num(str(unit, "Qty")).subtract(qty);
                if (left.signum() == 0) {
                    unit.put("Status", "OUT");
                } else {
                    unit.put("Qty", left.stripTrailingZeros().toPlainString());
                }
            }
            store.addStock(wh, itemCd, in ? qty : qty.negate());
            store.table("salesMoves").add(row("Kind", kind, "Date", dates.get(i), "WHCd", wh, "Code", codes.get(i),
                    "ItemCd", itemCd, "Qty", qtys.get(i), "Ref", ref, "UserID", userId));
        }
    }
}
