/*
 * Part of the API stand-in (see ApiServer): the endpoints of material receiving: DelvStockIn, delv-stockin/save, MatBarcode, DomInWH, ImpInWH.
 * Data: "deliveries" (ShipNo, CustCd, DelvDate) whose lines are the labels with that ShipNo; labels of a purchase order
 * or B/L carry its number in PoNo (the numbers of "purchaseOrders", Param 01 PO / 02 B/L). A label waiting to be
 * received has Status ""; receiving it sets its Qty to the quantity received, WHCd and Status "IN", and adds the
 * quantity to the warehouse's stock. A save checks every line first and changes nothing when one is refused.
 */
package pdastub;

import static pdastub.Store.row;
import static pdastub.Store.saveResult;
import static pdastub.Store.str;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class PurchaseApi {
    private PurchaseApi() {
    }

    static void register(ApiServer server) {
        Store store = server.store;

        // One path, three modes: save (WHCd/MatQty/UserID sent), one label within ShipNo, or all lines of ShipNo.
        server.on("DelvStockIn", req -> {
            if (req.has("WHCd") || req.has("MatQty") || req.has("UserID")) {
                return receive(store, req, "Barcode", "ShipNo", req.get("ShipNo"));
            }
            String shipNo = req.get("ShipNo");
            if (store.find("deliveries", "ShipNo", shipNo) == null) {
                return List.of(error(req.get("Barcode"), "Khong tim thay phieu giao " + shipNo));
            }
            if (!req.get("Barcode").isEmpty()) {
                return List.of(lookup(store, req.get("Barcode"), "ShipNo", shipNo));
            }
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> label : store.where("labels", r -> shipNo.equals(str(r, "ShipNo")) && str(r, "Status").isEmpty())) {
                out.add(sheet(store, label));
            }
            return out.isEmpty() ? List.of(error("", "Phieu giao " + shipNo + " da nhap kho")) : out;
        });

        // The delivery by item code and quantity: each pair takes a waiting line of that item.
        server.on("POST", "delv-stockin/save", req -> receive(store, req, "ItemCd", "ShipNo", req.get("ShipNo")));

        // A label of the purchase order (DomesticIn) or B/L (ImportIn) sent as PONo.
        server.on("MatBarcode", req -> List.of(lookup(store, req.get("Barcode"), "PoNo", req.get("PONo"))));
        server.on("DomInWH", req -> receive(store, req, "Barcode", "PoNo", req.get("PONo")));
        server.on("ImpInWH", req -> receive(store, req, "Barcode", "PoNo", req.get("BLNo")));
    }

    /** The label as a SheetData row, Err "" when it waits to be received under field = value, else the reason. */
    private static Map<String, Object> lookup(Store store, String barcode, String field, String value) {
        Map<String, Object> label = store.find("labels", "Barcode", barcode);
        String err = label == null ? "Khong tim thay nhan " + barcode
                : value.isEmpty() || !value.equals(str(label, field)) ? "Nhan " + barcode + " khong thuoc " + value
                : !str(label, "Status").isEmpty() ? "Nhan " + barcode + " da nhap kho" : "";
        return err.isEmpty() ? sheet(store, label) : error(barcode, err);
    }

    /**
     * Receives the merged lists key (Barcode or ItemCd) × MatQty into WHCd, each line a waiting label whose field is
     * value; all lines or none.
     */
    private static List<Map<String, Object>> receive(Store store, Req req, String key, String field, String value) {
        String whCd = req.get("WHCd");
        List<String> keys = req.list(key);
        List<String> qtys = req.list("MatQty");
        if (store.find("warehouses", "WHCd", whCd) == null) {
            return saveResult("Kho " + whCd + " khong ton tai");
        }
        if (keys.isEmpty() || keys.size() != qtys.size()) {
            return saveResult("Danh sach nhan va so luong khong khop");
        }
        List<Map<String, Object>> labels = new ArrayList<>();
        List<BigDecimal> amounts = new ArrayList<>();
        for (int i = 0; i < keys.size(); i++) {
            String k = keys.get(i);
            Map<String, Object> label = store.where("labels", r -> k.equals(str(r, key)) && !value.isEmpty() && value.equals(str(r, field))
                    && str(r, "Status").isEmpty() && !labels.contains(r)).stream().findFirst().orElse(null);
            if (label == null) {
                return saveResult(k + " khong cho nhap theo " + value);
            }
            BigDecimal qty;
            try {
                qty = Store.num(qtys.get(i));
            } catch (NumberFormatException e) {
                qty = BigDecimal.ZERO;
            }
            if (qty.signum() <= 0) {
                return saveResult("So luong khong hop le: " + k + " = " + qtys.get(i));
            }
            labels.add(label);
            amounts.add(qty);
        }
        for (int i = 0; i < labels.size(); i++) {
            Map<String, Object> label = labels.get(i);
            label.put("Qty", amounts.get(i).stripTrailingZeros().toPlainString());
            label.put("WHCd", whCd);
            label.put("Status", "IN");
            store.addStock(whCd, str(label, "ItemCd"), amounts.get(i));
        }
        return saveResult("");
    }

    private static Map<String, Object> sheet(Store store, Map<String, Object> label) {
        Map<String, Object> item = store.item(str(label, "ItemCd"));
        return row("Barcode", str(label, "Barcode"), "ItemCd", str(label, "ItemCd"), "ItemNo", str(item, "ItemNo"),
                "ItemNm", str(item, "ItemNm"), "Qty", str(label, "Qty"), "BoxNo", "", "UnitNm", str(item, "UnitNm"),
                "UnitCd", str(item, "UnitCd"), "Err", "");
    }

    /** A refusal: every field the callers read, empty but for Barcode and Err. */
    private static Map<String, Object> error(String barcode, String err) {
        return row("Barcode", barcode, "ItemCd", "", "ItemNo", "", "ItemNm", "", "Qty", "", "BoxNo", "", "UnitNm", "",
                "UnitCd", "", "Err", err);
    }
}
